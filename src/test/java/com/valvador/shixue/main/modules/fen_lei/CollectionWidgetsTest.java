/*
 * Seeds four collections of different kinds for a freshly logged-in student straight into the stub
 * server's store, then opens the my-collection screen. It checks that the list shows them newest
 * first and that tapping each title starts the matching screen with the resource id as an extra.
 * The collect helper writes the store while holding its lock. assertTapOpens taps a title and
 * reads the next started intent, so clearStarted has to run once the screen has loaded.
 */
package com.valvador.shixue.main.modules.fen_lei;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.mine.collection.MyCollectionActivity;
import com.valvador.shixue.stubserver.Collect;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.clearStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.nextStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.tap;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * The collection widgets of fen_lei (video, image-text, album; a live room shows in the video one)
 * as the my-collection list holds them: a tap opens the item's screen with the item's id.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionWidgetsTest {

    /**
     * Builds one Collect record for the user and appends it to the store's collects list, holding
     * the store lock so the append does not overlap other code that locks the same store.
     */
    private static void collect(User user, String type, String id, long time) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            Collect collect = new Collect();
            collect.userId = user.userId;
            collect.type = type;
            collect.resourceId = id;
            collect.createTime = time;
            store.collects.add(collect);
        }
    }

    /**
     * Each call consumes one started intent: it taps the row whose title matches, then checks the
     * component class name and the given string extra of the next started intent.
     */
    private static void assertTapOpens(View list, String title, Class<?> screen, String extra, String id) {
        tap(list, title);
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra(extra));
    }

    @Test
    public void eachCollectedItemOpensItsScreenWithItsId() {
        User user = AreaTestViews.loginAsNewStudent();
        long now = System.currentTimeMillis();
        // The create times are one millisecond apart, so the order is fixed: r1 at now - 1 is
        // newest and is expected first in the list, and v1 at now - 4 is expected last.
        collect(user, "video", "v1", now - 4);
        collect(user, "text", "t1", now - 3);
        collect(user, "video_album", "a1", now - 2);
        collect(user, "live", "r1", now - 1);

        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = collection.findViewById(R.id.rv_collection);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        AreaTestViews.settle();
        // Drops the intents started during setup, so each nextStarted inside assertTapOpens
        // returns the intent started by its own tap.
        clearStarted();
        assertEquals(asList("楷书临帖直播", "钢笔字二十讲", "文房四宝是什么", "楷书基本笔画"), texts(list, R.id.tv_title));

        assertTapOpens(list, "楷书基本笔画", TenCentSuperVideoPlayActivity.class, "id", "v1");
        assertTapOpens(list, "文房四宝是什么", ImageTextDetailActivity.class, "id", "t1");
        assertTapOpens(list, "钢笔字二十讲", AlbumListActivity.class, "id", "a1");
        // A live room is the one kind whose id travels under the roomId extra; the other three use
        // id.
        assertTapOpens(list, "楷书临帖直播", LivePullActivity.class, "roomId", "r1");
    }
}
