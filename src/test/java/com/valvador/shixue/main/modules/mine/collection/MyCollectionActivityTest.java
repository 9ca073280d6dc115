/*
 * Checks the my-collection list against collect entries put into the stub server's store. The
 * `collect` helper also raises the collect count of the matching resource. Tests check
 * newest-first order, the widget each resource type uses, the dates shown, removing a row with its
 * delete button, the empty hint after the last removal, and a pull-up load after a removal.
 */
package com.valvador.shixue.main.modules.mine.collection;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.fen_lei.widget.CollectionColumnAlbumWidget;
import com.valvador.shixue.main.modules.fen_lei.widget.CollectionPicTextWidget;
import com.valvador.shixue.main.modules.fen_lei.widget.CollectionVideoWidget;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.stubserver.Collect;
import com.valvador.shixue.stubserver.Resource;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.valvador.shixue.main.modules.mine.MineTestKit.findText;
import static com.valvador.shixue.main.modules.mine.MineTestKit.row;
import static com.valvador.shixue.main.modules.mine.MineTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My collection; rows by type, and swiping a row away un-collects it (a tall screen shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyCollectionActivityTest {
    /**
     * Every read or write of this store here is made under its lock.
     */
    private final Store mStore = TestSupport.server().store();

    /**
     * Collect times decide the order: a larger time comes earlier in the list.
     */
    private void collect(User user, String type, String resourceId, long time) {
        Collect collect = new Collect();
        collect.userId = user.userId;
        collect.type = type;
        collect.resourceId = resourceId;
        collect.createTime = time;
        synchronized (mStore) {
            mStore.collects.add(collect);
            // as collecting on the server does; un-collecting takes it off again
            List<Resource> resources = new ArrayList<>(mStore.videos);
            resources.addAll(mStore.texts);
            resources.addAll(mStore.albums);
            for (Resource resource : resources) {
                if (resource.id.equals(resourceId)) resource.collect++;
            }
        }
    }

    @Test
    public void showsEachKindInItsRowAndSwipeDeleteUncollects() {
        User user = MineTestKit.loginAsNewUser("收藏家");
        collect(user, "video", "v1", 4_000L);
        collect(user, "text", "t2", 3_000L);
        collect(user, "video_album", "a1", 2_000L);
        collect(user, "live", "r1", 1_000L);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_collection);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        MineTestKit.settle();

        // The collect times 4000, 3000, 2000 and 1000 give the order video, text, album, live.
        assertEquals(Arrays.asList("楷书基本笔画", "国画的三大门类", "钢笔字二十讲", "楷书临帖直播"), texts(list, R.id.tv_title));
        assertTrue(row(list, "楷书基本笔画").findViewById(R.id.video_widget) instanceof CollectionVideoWidget);
        assertTrue(row(list, "国画的三大门类").findViewById(R.id.pic_text_widget) instanceof CollectionPicTextWidget);
        assertTrue(row(list, "钢笔字二十讲").findViewById(R.id.column_album_widget) instanceof CollectionColumnAlbumWidget);
        assertTrue("a live room shows as a video row", row(list, "楷书临帖直播").findViewById(R.id.video_widget) instanceof CollectionVideoWidget);
        // The expected dates use the JVM's default time zone, which matches the screen as long as
        // it formats the same fields in the same zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(Arrays.asList(day.format(new Date(1714694400000L)), day.format(new Date(1715212800000L))),
                Arrays.asList(texts(row(list, "楷书基本笔画"), R.id.tv_create_time).get(0),
                        texts(row(list, "楷书临帖直播"), R.id.tv_create_time).get(0)));

        // The delete button removes the row and also un-collects it on the server. The other
        // collections stay.
        row(list, "国画的三大门类").findViewById(R.id.delete).performClick();
        TestSupport.waitFor(() -> findText(list, "国画的三大门类") == null);
        assertEquals(Arrays.asList("楷书基本笔画", "钢笔字二十讲", "楷书临帖直播"), texts(list, R.id.tv_title));
        synchronized (mStore) {
            assertFalse(mStore.isCollected(user.userId, "t2"));
            assertTrue(mStore.isCollected(user.userId, "v1"));
        }
    }

    @Test
    public void removingTheLastOneShowsTheEmptyHint() {
        User user = MineTestKit.loginAsNewUser("只收藏一个");
        collect(user, "video", "v4", 1_000L);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_collection);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        MineTestKit.settle();

        row(list, "山水画入门").findViewById(R.id.delete).performClick();
        Context context = RuntimeEnvironment.getApplication();
        View empty = activity.findViewById(R.id.empty_view);
        TestSupport.waitFor(() -> findText(empty, context.getString(R.string.collection_nothing)) != null);
        // After the last removal, the scrolling content that holds the list is hidden and the
        // empty view shows `collection_nothing`.
        assertEquals(View.GONE, activity.findViewById(R.id.nest_scroll).getVisibility());
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void anUncollectedRowStaysGoneWhenTheNextPageLoads() {
        User user = MineTestKit.loginAsNewUser("翻页收藏");
        List<String> ids = Arrays.asList("v1", "v2", "v3", "v4", "v5", "t1", "t2", "t3");
        for (int i = 0; i < ids.size(); i++) {
            // The eight ids get times 10000 down to 9993. The two albums are older, so all ten
            // fill the first page, as the count of 10 below checks.
            collect(user, ids.get(i).startsWith("v") ? "video" : "text", ids.get(i), 10_000L - i);
        }
        collect(user, "video_album", "a1", 2_000L);
        collect(user, "video_album", "a2", 1_000L);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_collection);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        MineTestKit.settle();
        assertEquals(10, list.getAdapter().getItemCount());

        String first = texts(list, R.id.tv_title).get(0);
        row(list, first).findViewById(R.id.delete).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 9);
        // The y offset is far past any content, so the scroll ends at the bottom, where the
        // pull-up can start a load.
        activity.findViewById(R.id.nest_scroll).scrollTo(0, 100_000);
        MineTestKit.pullUp(activity.findViewById(R.id.refresh_layout));
        TestSupport.waitFor(() -> !((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).isLoading());
        MineTestKit.settle();
        // After the next page loads, the count stays at 9 and the removed title is absent. The
        // load must not bring the un-collected row back or add rows.
        assertEquals(9, list.getAdapter().getItemCount());
        assertFalse(texts(list, R.id.tv_title).contains(first));
    }
}
