/*
 * Checks the my-follows list against follows put into the stub server's store. Helpers create
 * authors with an introduction and an authentication flag, add follow entries for the logged-in
 * user, and scan the store to see whether a follow still exists. The heart's state is read from
 * the drawable resource it was created from. Tests cover list order and content, unfollowing and
 * following again, opening an author, the empty hint, and a pull-up load after an unfollow.
 */
package com.valvador.shixue.main.modules.mine.care;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.stubserver.Follow;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.valvador.shixue.main.modules.mine.MineTestKit.findText;
import static com.valvador.shixue.main.modules.mine.MineTestKit.nextStarted;
import static com.valvador.shixue.main.modules.mine.MineTestKit.row;
import static com.valvador.shixue.main.modules.mine.MineTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My follows; the heart unfollows and follows again, a row opens the author's page. */
@RunWith(RobolectricTestRunner.class)
public class MyCareActivityTest {
    /**
     * The user object is changed under the store's lock because it is held by the shared store. An
     * authentication value of "1" shows the sign badge on the row and "0" hides it.
     */
    private static User author(String nickName, String introduce, String authentication) {
        User author = MineTestKit.newUser(nickName);
        synchronized (TestSupport.server().store()) {
            author.introduce = introduce;
            author.authentication = authentication;
        }
        return author;
    }

    private static void follow(User user, String authorTel, long time) {
        Follow follow = new Follow();
        follow.userId = user.userId;
        follow.authorTel = authorTel;
        follow.createTime = time;
        Store store = TestSupport.server().store();
        synchronized (store) {
            store.follows.add(follow);
        }
    }

    /**
     * Scans every follow under the store lock and reports whether this user still follows the
     * author with this phone, by matching user id and author phone.
     */
    private static boolean follows(User user, String authorTel) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            for (Follow follow : store.follows) {
                if (follow.userId == user.userId && follow.authorTel.equals(authorTel)) return true;
            }
            return false;
        }
    }

    /**
     * Reads which drawable resource the heart was built from through Robolectric's shadow.
     * `icon_cancel_cared` means followed and `icon_no_care` means not followed.
     */
    private static int heartOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_care)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsFollowedAuthorsTogglesTheFollowAndOpensTheAuthor() {
        User wang = author("王老师", "书法教师", "1");
        User li = author("李老师", "国画教师", "0");
        User user = MineTestKit.loginAsNewUser("粉丝");
        follow(user, wang.phone, 1_000L);
        follow(user, li.phone, 2_000L);
        MyCareActivity activity = Robolectric.buildActivity(MyCareActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_care);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        MineTestKit.settle();

        // 李老师 was followed at 2000 and 王老师 at 1000, so 李老师 is listed first, newest follow first.
        // The introductions follow the same order.
        assertEquals(Arrays.asList("李老师", "王老师"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList("国画教师", "书法教师"), texts(list, R.id.tv_introduction));
        assertEquals(View.VISIBLE, row(list, "王老师").findViewById(R.id.iv_sign).getVisibility());
        assertEquals(View.GONE, row(list, "李老师").findViewById(R.id.iv_sign).getVisibility());
        assertEquals(R.drawable.icon_cancel_cared, heartOf(row(list, "王老师")));

        // Each tap waits until the heart changes and then checks the store. The first tap removes
        // the follow and the second adds it back, so a tap changes both the view and the server.
        row(list, "王老师").findViewById(R.id.iv_care).performClick();
        TestSupport.waitFor(() -> heartOf(row(list, "王老师")) == R.drawable.icon_no_care);
        assertFalse(follows(user, wang.phone));
        row(list, "王老师").findViewById(R.id.iv_care).performClick();
        TestSupport.waitFor(() -> heartOf(row(list, "王老师")) == R.drawable.icon_cancel_cared);
        assertTrue(follows(user, wang.phone));

        // Tapping the row itself, not the heart, opens the author's page with that author's phone
        // as "authorTel".
        row(list, "李老师").performClick();
        Intent author = nextStarted();
        assertEquals(AuthorPageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(li.phone, author.getStringExtra("authorTel"));
    }

    @Test
    public void withoutFollowsShowsTheEmptyHint() {
        MineTestKit.loginAsNewUser("新人");
        MyCareActivity activity = Robolectric.buildActivity(MyCareActivity.class).setup().get();
        Context context = RuntimeEnvironment.getApplication();
        View empty = activity.findViewById(R.id.empty_view);
        TestSupport.waitFor(() -> findText(empty, context.getString(R.string.care_nothing)) != null);
        // With no follows, the empty view shows the `care_nothing` text and the list is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_care).getVisibility());
    }

    @Test
    public void anUnfollowedRowStaysUnfollowedWhenTheNextPageLoads() {
        User user = MineTestKit.loginAsNewUser("翻页粉丝");
        for (int i = 1; i <= 10; i++) {
            // Follow times 1000 to 10000 make 老师10 the newest, so it is at the top of the first
            // page.
            follow(user, author("老师" + i, "", "0").phone, i * 1_000L);
        }
        MyCareActivity activity = Robolectric.buildActivity(MyCareActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_care);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        MineTestKit.settle();

        row(list, "老师10").findViewById(R.id.iv_care).performClick();
        TestSupport.waitFor(() -> heartOf(row(list, "老师10")) == R.drawable.icon_no_care);
        list.scrollToPosition(9);
        MineTestKit.settle();
        // The pull-up starts another load after the unfollow. When it finishes, the top row must
        // still show the unfollowed heart and not be redrawn as followed.
        MineTestKit.pullUp(activity.findViewById(R.id.refresh_layout));
        TestSupport.waitFor(() -> !((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).isLoading());
        list.scrollToPosition(0);
        MineTestKit.settle();
        assertEquals(R.drawable.icon_no_care, heartOf(row(list, "老师10")));
    }
}
