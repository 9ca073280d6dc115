/*
 * Checks the notification centre. Its unread badges, list order and tap behaviour come from two
 * sources: notices placed in the stub server's store and system messages written to the phone's
 * local database. Setup creates two sender users, three notices and three stored messages with
 * known read states, so the counts of 2 and the row orders follow from those values. Tests open
 * the centre directly, from the main screen's message icon, or after the screen is recreated. They
 * then compare the badges with the stored read states and the server's notice flags.
 */
package com.valvador.shixue.main.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlatix.lib_db.db.entity.SystemMessageInfo;
import com.torlatix.lib_db.db.table_manager.SystemMessageInfoManager;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.sp.RedPointSp;
import com.valvador.shixue.stubserver.Notice;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valvador.shixue.main.modules.mine.MineTestKit.nextStarted;
import static com.valvador.shixue.main.modules.mine.MineTestKit.row;
import static com.valvador.shixue.main.modules.mine.MineTestKit.tap;
import static com.valvador.shixue.main.modules.mine.MineTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification centre, system messages (pushed and stored on the phone), like and
 * comment messages (from the server) and the Q&A tab (a tall screen shows every row).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyNotificationActivityTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final Store mStore = TestSupport.server().store();
    private User mUser;
    /**
     * Kept so tests can check this notice's read flag on the server, or remove it so the server
     * refuses to mark it read.
     */
    private Notice mWangComment;
    private ActivityController<XShiMainActivity> mMain;

    @Before
    public void logInWithMessages() {
        // The senders are made before the logged-in user. Their phone numbers become each notice's
        // operator, and their nicknames are what rows show as the name.
        String wang = MineTestKit.newUser("王同学").phone;
        String li = MineTestKit.newUser("李同学").phone;
        mUser = MineTestKit.loginAsNewUser("收消息");
        // Times 3000 > 2000 > 1000 give the newest-first order 王, 李, 王. isRead "1" marks unread
        // here, so the first two notices make the like-and-comment badge "2" and the third row
        // shows no dot.
        mWangComment = addNotice("a", wang, "comment", "写得真好", "v1", 3_000L, "1");
        addNotice("b", li, "stars", null, "t2", 2_000L, "1");
        addNotice("c", wang, "comment", "再接再厉", "v2", 1_000L, "0");
        SystemMessageInfoManager messages = SystemMessageInfoManager.getInstance(mContext);
        // Read status 1 marks unread, so m1 and m2 make the system badge "2". The descending time
        // strings give the order 新课上线, 旧文章, 直播提醒. The test shows that m2's resource makes a tap
        // toast `resource_not_exist`.
        messages.insertOrUpdate(new SystemMessageInfo("m1", mUser.userId, "video", "v1", "1700000300000", "2", "新课上线", 1));
        messages.insertOrUpdate(new SystemMessageInfo("m2", mUser.userId, "text", "gone", "1700000200000", "2", "旧文章", 1));
        messages.insertOrUpdate(new SystemMessageInfo("m3", mUser.userId, "live_mobile", "r1", "1700000100000", "2", "直播提醒", 0));
    }

    private Notice addNotice(String id, String from, String state, String comment, String resourceId, long time, String isRead) {
        Notice notice = new Notice();
        // The id includes the receiving user's phone, so notices made for different users never
        // share an id.
        notice.id = "mine-" + mUser.phone + "-" + id;
        notice.userId = mUser.userId;
        notice.operatorTel = from;
        notice.state = state;
        notice.commentInfo = comment;
        notice.resourceId = resourceId;
        notice.createTime = time;
        notice.isRead = isRead;
        synchronized (mStore) {
            mStore.notices.add(notice);
        }
        return notice;
    }

    @After
    public void closeMainScreen() {
        // its home page stays subscribed to the app-wide event bus until the screen is destroyed
        if (mMain != null) mMain.pause().stop().destroy();
    }

    private MyNotificationActivity open() {
        return open(new Intent(mContext, MyNotificationActivity.class));
    }

    /**
     * Both badges are hidden until their counts arrive, and setup gives each source two unread
     * items. Waiting for both to become visible therefore means both the server and local counts
     * have loaded.
     */
    private MyNotificationActivity open(Intent intent) {
        MyNotificationActivity activity = Robolectric.buildActivity(MyNotificationActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> badge(activity, R.id.tv_like_comment_unread_count) != null
                && badge(activity, R.id.tv_system_unread_count) != null);
        MineTestKit.settle();
        return activity;
    }

    /** The text of a tab's unread badge, or null while it is hidden. */
    private static String badge(MyNotificationActivity activity, int id) {
        TextView badge = activity.findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** Taps a tab and returns its list once it shows rows. */
    private static RecyclerView openTab(MyNotificationActivity activity, int tabId, int listId) {
        activity.findViewById(tabId).performClick();
        TestSupport.waitFor(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        MineTestKit.settle();
        return activity.findViewById(listId);
    }

    /** Whether the unread dot of the row that shows text is visible. */
    private static boolean unread(RecyclerView list, String text) {
        return row(list, text).findViewById(R.id.view_message_status).getVisibility() == View.VISIBLE;
    }

    /**
     * Sorting by message id fixes the order to m1, m2, m3 whatever order the database returns. For
     * example, [0, 1, 0] means only m2 is still unread.
     */
    private List<Integer> storedReadStates() {
        List<SystemMessageInfo> stored = new ArrayList<>(SystemMessageInfoManager.getInstance(mContext).query());
        stored.sort((a, b) -> a.getMessageId().compareTo(b.getMessageId()));
        List<Integer> states = new ArrayList<>();
        for (SystemMessageInfo info : stored) {
            states.add(info.getReadStatus());
        }
        return states;
    }

    @Test
    public void homeMessageIconOpensTheCentreWhichTurnsTheRedDotOffShowsUnreadCountsAndReadsAll() {
        // Saving true makes the home page show its message dot, so the test can watch the centre
        // turn it off.
        new RedPointSp().save(true);
        mMain = Robolectric.buildActivity(XShiMainActivity.class).setup();
        MineTestKit.settle();
        View redDot = mMain.get().findViewById(R.id.frg_index_tv_msg_dot);
        assertEquals(View.VISIBLE, redDot.getVisibility());
        // Intents started while the main screen set itself up are cleared, so the next started
        // intent is the one from the message icon.
        MineTestKit.clearStarted();
        mMain.get().findViewById(R.id.frg_index_layout_msg).performClick();
        Intent started = nextStarted();
        assertEquals(MyNotificationActivity.class.getName(), started.getComponent().getClassName());

        MyNotificationActivity activity = open(started);
        assertEquals(View.GONE, redDot.getVisibility());
        assertFalse(new RedPointSp().get());
        assertEquals("2", badge(activity, R.id.tv_system_unread_count));
        assertEquals("2", badge(activity, R.id.tv_like_comment_unread_count));

        ViewPager pager = activity.findViewById(R.id.vp_message);
        RecyclerView likes = openTab(activity, R.id.tab_like_comment_message, R.id.rv_like_comment_message);
        // The like-and-comment tab is page 1 of the pager, and only its label is selected.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList(true, false), Arrays.asList(
                activity.findViewById(R.id.tv_like_comment_message).isSelected(),
                activity.findViewById(R.id.tv_system_message).isSelected()));

        // Read-all must clear both sources: both badges are hidden, every stored system message
        // becomes 0, and the open list's row dots turn off.
        tap(activity.findViewById(R.id.header), mContext.getString(R.string.notification_read_all));
        assertNull(badge(activity, R.id.tv_system_unread_count));
        assertNull(badge(activity, R.id.tv_like_comment_unread_count));
        assertEquals(Arrays.asList(0, 0, 0), storedReadStates());
        assertFalse(unread(likes, "写得真好"));
    }

    @Test
    public void afterTheScreenIsRecreatedReadAllStillReadsEveryTab() {
        ActivityController<MyNotificationActivity> controller = Robolectric.buildActivity(MyNotificationActivity.class).setup();
        TestSupport.waitFor(() -> badge(controller.get(), R.id.tv_like_comment_unread_count) != null);
        MineTestKit.settle();
        // Recreating the activity rebuilds its tabs. This test makes sure read-all still reaches
        // the rebuilt tabs and the local database.
        MyNotificationActivity activity = controller.recreate().get();
        TestSupport.waitFor(() -> badge(activity, R.id.tv_like_comment_unread_count) != null);
        MineTestKit.settle();

        tap(activity.findViewById(R.id.header), mContext.getString(R.string.notification_read_all));
        assertNull(badge(activity, R.id.tv_like_comment_unread_count));
        assertEquals(Arrays.asList(0, 0, 0), storedReadStates());
    }

    @Test
    public void systemMessagesShowNewestFirstAndATapReadsAndOpensThem() {
        MyNotificationActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_system_message);
        assertEquals(Arrays.asList("新课上线", "旧文章", "直播提醒"), texts(list, R.id.tv_content));
        assertEquals(Arrays.asList(true, true, false),
                Arrays.asList(unread(list, "新课上线"), unread(list, "旧文章"), unread(list, "直播提醒")));

        // The video message starts the player with its resource id "v1" and marks only that
        // message read. The system badge goes from 2 to 1 and the stored states become [0, 1, 0].
        row(list, "新课上线").performClick();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent video = nextStarted();
        assertEquals(TenCentSuperVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v1", video.getStringExtra("id"));
        assertFalse(unread(list, "新课上线"));
        assertEquals("1", badge(activity, R.id.tv_system_unread_count));
        assertEquals(Arrays.asList(0, 1, 0), storedReadStates());

        // A message whose resource is missing still gets marked read, since the badge hides, even
        // though it toasts and starts nothing.
        row(list, "旧文章").performClick();
        TestSupport.waitFor(() -> mContext.getString(R.string.resource_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertNull("a deleted resource opens nothing", nextStarted());
        assertNull(badge(activity, R.id.tv_system_unread_count));
    }

    @Test
    public void likeAndCommentMessagesComeFromTheServerAndATapMarksOneRead() {
        MyNotificationActivity activity = open();
        RecyclerView list = openTab(activity, R.id.tab_like_comment_message, R.id.rv_like_comment_message);
        // Names are resolved from the senders' phones. The hint depends on the notice state:
        // "comment" shows `anybody_comment_u` and "stars" shows `anybody_like_u`. The content
        // column holds the titles of resources v1, t2 and v2.
        assertEquals(Arrays.asList("王同学", "李同学", "王同学"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList(mContext.getString(R.string.anybody_comment_u), mContext.getString(R.string.anybody_like_u),
                mContext.getString(R.string.anybody_comment_u)), texts(list, R.id.tv_hint));
        assertEquals(Arrays.asList("楷书基本笔画", "国画的三大门类", "楷书结构精讲"), texts(list, R.id.tv_comment_content));
        assertEquals(Arrays.asList(true, false), Arrays.asList(unread(list, "写得真好"), unread(list, "再接再厉")));

        // One tap lowers the badge from 2 to 1, hides the row's dot, and sets the server notice's
        // isRead to "0".
        row(list, "写得真好").performClick();
        TestSupport.waitFor(() -> "1".equals(badge(activity, R.id.tv_like_comment_unread_count)));
        assertFalse(unread(list, "写得真好"));
        synchronized (mStore) {
            assertEquals("0", mWangComment.isRead);
        }
    }

    @Test
    public void twoQuickTapsWhereTheServerRefusesOneMarkOnlyTheOtherRead() throws InterruptedException {
        MyNotificationActivity activity = open();
        RecyclerView list = openTab(activity, R.id.tab_like_comment_message, R.id.rv_like_comment_message);
        assertEquals("2", badge(activity, R.id.tv_like_comment_unread_count));
        synchronized (mStore) {
            // With the notice gone from the store, the server cannot mark it read, so that tap is
            // refused.
            mStore.notices.remove(mWangComment);
        }
        // Both taps are sent before either answer arrives. The sleep lets both requests finish,
        // and the wait then holds until the accepted one has updated its row. Only 李同学's row turns
        // read, and the badge drops by exactly one.
        row(list, "写得真好").performClick();
        row(list, "李同学").performClick();
        Thread.sleep(500);
        TestSupport.waitFor(() -> !unread(list, "李同学"));
        MineTestKit.settle();
        assertTrue(unread(list, "写得真好"));
        assertEquals("1", badge(activity, R.id.tv_like_comment_unread_count));
    }

    @Test
    public void questionAndAnswerTabShowsItsRows() {
        MyNotificationActivity activity = open();
        RecyclerView list = openTab(activity, R.id.tab_ask_message, R.id.rv_ask_message);
        // None of these rows come from setup. The tab shows ten rows from the server, and the
        // first two carry the answer and invite-to-answer hints.
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> hints = texts(list, R.id.tv_hint);
        assertEquals(mContext.getString(R.string.anybody_answer_u), hints.get(0));
        assertEquals(mContext.getString(R.string.anybody_invite_u_answer), hints.get(1));
        assertTrue(activity.findViewById(R.id.tv_ask_message).isSelected());
    }
}
