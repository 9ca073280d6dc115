/*
 * Robolectric tests of the lesson playback screen, run against the shared server store. Each test
 * first builds its lessons, prices, orders and comments through a Lessons instance, whose
 * removeAll in tearDown deletes them and everything the server recorded about them. The test then
 * opens the screen with open, which returns only after the comment list got its adapter. It acts
 * through clicks, dispatched touches or the player's callback, and checks views, toasts, bottom
 * sheets and the store. Work finished off the main thread is awaited with waitFor, and posted UI
 * work is run with ShadowLooper.
 */
package com.valvador.shixue.video_play;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.demo.play.SuperPlayerView;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_util.disk_cache.DiskCacheManager;
import com.valvador.shixue.R;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.DictTypeRequest;
import com.valvador.shixue.login.vo.response.MobileEditResponse;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.main.view.BottomShareWidget;
import com.valvador.shixue.pay_ali.PayWidget;
import com.valvador.shixue.stubserver.Comment;
import com.valvador.shixue.stubserver.Mail;
import com.valvador.shixue.stubserver.Report;
import com.valvador.shixue.stubserver.Resource;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.video_play.dialog.MemberWatchHintDialog;
import com.valvador.shixue.video_play.widget.ComplainWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.valvador.shixue.TestSupport.loginAs;
import static com.valvador.shixue.TestSupport.server;
import static com.valvador.shixue.TestSupport.waitFor;
import static com.valvador.shixue.video_play.Lessons.priced;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TenCentSuperVideoPlayActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so this Lessons only tracks the
     * lessons of the running test.
     */
    private final Lessons lessons = new Lessons();
    private Store store;
    private UserInfo user;

    @Before
    public void setUp() {
        store = server().store();
        // The logged-in user's id is what orders, play times, collects and follows in the store
        // are keyed by.
        user = loginAs("13800000000", "abc123456");
    }

    @After
    public void tearDown() {
        // Runs after failing tests too, so leftover lessons cannot show up in other tests' lists.
        lessons.removeAll();
    }

    @Test
    public void opensVideoLesson() {
        Resource lesson = lessons.video("山石皴法");
        // One comment from user 2; it should be the only entry in the comment list and make the
        // count read 1.
        lessons.comment(lesson, 2, "讲得清楚");
        TenCentSuperVideoPlayActivity activity = open(lesson);

        assertEquals("山石皴法", text(activity, R.id.tv_title));
        // The lesson text reaches the WebView through loadDataWithBaseURL; the check only asks
        // that the loaded HTML contains it.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains(lesson.text));
        // The author's name shown here comes from the lesson's authorTel, TEACHER_LI, as resolved
        // by the server.
        assertEquals("李老师", text(activity, R.id.tv_name));
        SuperPlayerView player = activity.findViewById(R.id.super_player_view);
        assertEquals(lesson.videoUrl, player.getPlayerModel().url);
        // Recommendations come from the server's other videos, so any non-empty list passes.
        assertTrue(((RecyclerView) activity.findViewById(R.id.rv_recommend_video)).getAdapter().getItemCount() > 0);
        assertEquals("评论(1)", text(activity, R.id.tv_comment_count));
        assertEquals("讲得清楚", text(row(activity.findViewById(R.id.rv_comment), 0), R.id.tv_comment_content));
    }

    @Test
    public void boughtLessonPlays() {
        // priced gives the lesson product id p_<id> and price 9.9, and paid stores an order of
        // this user for that product, which the screen has to treat as bought.
        Resource lesson = priced(lessons.video("已购课程"));
        lessons.paid(user.getUser_id(), lesson);
        TenCentSuperVideoPlayActivity activity = open(lesson);
        // Idling 300 ms of main-looper time also runs delayed posts, such as the start of
        // playback.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertEquals(View.GONE, activity.findViewById(R.id.buy_container).getVisibility());
        SuperPlayerView player = activity.findViewById(R.id.super_player_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The same play state that the unbought-lesson test asserts is not reached.
        assertEquals(1, player.getPlayState());
    }

    @Test
    public void unboughtLessonShowsPriceAndRefusesPlay() {
        // Priced but without an order, so the buy bar should show instead of the player.
        TenCentSuperVideoPlayActivity activity = open(priced(lessons.video("未购课程")));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_container).getVisibility());
        // The buy bar shows the 9.9 price with two decimals.
        assertEquals("9.90", text(activity, R.id.tv_money_num));
        assertEquals(activity.getString(R.string.buy), text(activity, R.id.tv_buy));
        assertEquals(View.GONE, activity.findViewById(R.id.comment_widget).getVisibility());
        // A tap on the play area is refused with a toast, and the player stays hidden.
        activity.findViewById(R.id.frame_play).performClick();
        assertEquals(activity.getString(R.string.should_be_bug_can_look_video), ShadowToast.getTextOfLatestToast());
        SuperPlayerView player = activity.findViewById(R.id.super_player_view);
        assertEquals(View.GONE, player.getVisibility());
        assertFalse(player.getPlayState() == 1);
    }

    @Test
    public void membersOnlyLessonShowsHintWhoseButtonLeaves() {
        Resource lesson = lessons.video("会员课程");
        // Unlike priced, this sets a price but no product id; for that lesson the screen shows the
        // member hint dialog instead of a buy bar.
        lesson.price = 39;
        TenCentSuperVideoPlayActivity activity = open(lesson);

        // The hint is the latest dialog shown while the screen opened.
        MemberWatchHintDialog dialog = (MemberWatchHintDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.member_watch_video_hint),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingSavesPlayedTime() throws Exception {
        Resource lesson = lessons.video("看到一半");
        TenCentSuperVideoPlayActivity activity = open(lesson);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // the player reports the position it has reached
        Field callback = SuperPlayerView.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((SuperPlayerView.OnSuperPlayerViewCallback) callback.get(activity.findViewById(R.id.super_player_view)))
                .onPlayedTime(42, 240);

        // The back button uploads the played time before closing.
        activity.findViewById(R.id.iv_back).performClick();
        // the screen closes once the server has the time
        assertFalse(activity.isFinishing());
        waitFor(activity::isFinishing);
        // Play times are keyed by "userId:lessonId", the same form Lessons.removeAll splits at the
        // colon.
        assertEquals(Integer.valueOf(42), store.playTimes.get(user.getUser_id() + ":" + lesson.id));
    }

    @Test
    public void leavingClosesWhenThePlayedTimeIsRefused() throws Exception {
        TenCentSuperVideoPlayActivity activity = open(lessons.video("登录过期"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Field callback = SuperPlayerView.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((SuperPlayerView.OnSuperPlayerViewCallback) callback.get(activity.findViewById(R.id.super_player_view)))
                .onPlayedTime(42, 240);
        // the login expired on the server, so the time upload is answered with an error
        synchronized (store) {
            // Removing every token of this user is done under the store's lock, since the server
            // thread reads the token map while answering; the next request of this session is then
            // answered with an error.
            store.tokens.values().removeIf(id -> id == user.getUser_id());
        }

        activity.findViewById(R.id.iv_back).performClick();
        // The test passes only if the screen still finishes after the error reply.
        waitFor(activity::isFinishing);
    }

    @Test
    public void buyOpensPaymentSheet() {
        TenCentSuperVideoPlayActivity activity = open(priced(lessons.video("待购课程")));

        activity.findViewById(R.id.tv_buy).performClick();
        ShadowLooper.idleMainLooper();
        // The screen shows its payment sheet under the "Member365Activity" tag.
        View sheet = sheet(activity, "Member365Activity");
        assertTrue(sheet instanceof PayWidget);
        assertEquals("待购课程", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_name)).getText().toString());
        // The sheet writes the price as 9.9 with a yuan sign, unlike the buy bar's two-decimal
        // 9.90.
        assertEquals("9.9元", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_price)).getText().toString());
        assertEquals(activity.getString(R.string.video_lesson),
                ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_type)).getText().toString());
    }

    @Test
    public void tabsSwitchAndCommentsPageByTen() {
        Resource lesson = lessons.video("评论很多");
        // Twelve comments from user 3; Lessons.comment gives each a later createTime than the one
        // before it.
        for (int i = 1; i <= 12; i++) {
            lessons.comment(lesson, 3, "评论" + i);
        }
        TenCentSuperVideoPlayActivity activity = open(lesson);
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        View recommend = activity.findViewById(R.id.rv_recommend_video);
        View practice = activity.findViewById(R.id.web_practice);
        // Only the first page of ten is loaded, and the count text follows the loaded rows rather
        // than the server's total.
        assertEquals(10, comments.getAdapter().getItemCount());
        assertEquals("评论(10)", text(activity, R.id.tv_comment_count));

        // Each tab shows its own content and hides the others; the comment input is shown only on
        // the comments tab.
        activity.findViewById(R.id.recommend_container).performClick();
        assertEquals(View.VISIBLE, recommend.getVisibility());
        assertFalse(comments.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.comment_widget).getVisibility());
        activity.findViewById(R.id.practice_container).performClick();
        assertEquals(View.VISIBLE, practice.getVisibility());
        assertEquals(View.GONE, recommend.getVisibility());
        activity.findViewById(R.id.comment_container).performClick();
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertFalse(practice.getVisibility() == View.VISIBLE);

        // After the pull-up the second page loads and brings the list to all 12.
        pullUp(activity);
        waitFor(() -> comments.getAdapter().getItemCount() == 12);
        assertEquals("评论(12)", text(activity, R.id.tv_comment_count));
    }

    @Test
    public void practiceTabShowsTheTaskAndOpensHomeworkUpload() {
        Resource lesson = lessons.video("交作业");
        TenCentSuperVideoPlayActivity activity = open(lesson);
        View submit = activity.findViewById(R.id.frame_submit);
        // The homework button stays hidden until the practice tab is chosen.
        assertEquals(View.GONE, submit.getVisibility());

        activity.findViewById(R.id.practice_container).performClick();
        // The practice tab loads the lesson's workInfo, the task text, into its WebView.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.web_practice)).getLastLoadDataWithBaseURL().data
                .contains(lesson.workInfo));
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        // The upload screen is started with the same resourceId and resourceType extras that
        // SubmitVideoActivityTest opens it with.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lesson.id, next.getStringExtra("resourceId"));
        assertEquals("video", next.getStringExtra("resourceType"));
    }

    @Test
    public void complainsAboutCommentWithCachedReason() {
        Resource lesson = lessons.video("被举报的评论");
        Comment comment = lessons.comment(lesson, 3, "广告评论");
        TenCentSuperVideoPlayActivity activity = open(lesson);
        // The complain link in the first comment row.
        View complain = row(activity.findViewById(R.id.rv_comment), 0).findViewById(R.id.tv_complain);

        // without cached reasons nothing opens
        complain.performClick();
        ShadowLooper.idleMainLooper();
        // The complaint reasons are read from the disk cache, which holds none yet, so no sheet is
        // added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TenCentSuperVideoPlayActivity_Complain"));

        // Fetches the report-type dictionary from the server, blocking until the first reply, and
        // stores its body in the disk cache where the screen looks for the reasons.
        DiskCacheManager.getInstance().saveCacheData(LoginManager.dictType(
                new DictTypeRequest(activity, DictTypeRequest.DICT_TYPE_JU_BAO_TYPE)).blockingFirst().response().body());
        complain.performClick();
        ShadowLooper.idleMainLooper();
        ComplainWidget reasons = (ComplainWidget) sheet(activity, "TenCentSuperVideoPlayActivity_Complain");
        // The text must be one of the reasons in the server's dictionary; clickText finds its
        // TextView anywhere in the sheet.
        clickText(reasons, "广告骚扰");
        waitFor(() -> activity.getString(R.string.complain_success).equals(ShadowToast.getTextOfLatestToast()));
        // The server must have stored a report for this comment with the picked reason as its
        // text.
        assertTrue(hasReport(comment.id, "广告骚扰"));
    }

    @Test
    public void sentCommentIsListedFirst() {
        Resource lesson = lessons.video("写评论");
        // One earlier comment, so the sent one has to be put in front of it.
        lessons.comment(lesson, 3, "早先的评论");
        TenCentSuperVideoPlayActivity activity = open(lesson);
        RecyclerView comments = activity.findViewById(R.id.rv_comment);

        ((EditText) activity.findViewById(R.id.et_comment)).setText("学到了");
        activity.findViewById(R.id.tv_send_comment).performClick();
        // The sent comment is added to the list without reopening the screen.
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("学到了", text(row(comments, 0), R.id.tv_comment_content));
        assertEquals("评论(2)", text(activity, R.id.tv_comment_count));
        // The input field is cleared once the comment was sent.
        assertEquals("", text(activity, R.id.et_comment));

        // the server lists it first too
        TenCentSuperVideoPlayActivity again = open(lesson);
        // A second screen for the same lesson shows the comment list as the server orders it.
        assertEquals("学到了", text(row(again.findViewById(R.id.rv_comment), 0), R.id.tv_comment_content));
    }

    @Test
    public void emptyCommentIsRefusedBeforeAnyRequest() {
        Resource lesson = lessons.video("空评论");
        TenCentSuperVideoPlayActivity activity = open(lesson);

        ((EditText) activity.findViewById(R.id.et_comment)).setText("   ");
        activity.findViewById(R.id.tv_send_comment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.video_comment_empty_hint), ShadowToast.getTextOfLatestToast());
        // No row appeared, and the loop below proves no comment for this lesson reached the store,
        // so the send stopped before any request.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
        for (Comment comment : new ArrayList<>(store.comments)) {
            assertFalse(comment.resourceId.equals(lesson.id));
        }
    }

    @Test
    public void asksForLessonByEmailRefusingBadAddress() {
        Resource lesson = lessons.video("获取课件");
        TenCentSuperVideoPlayActivity activity = open(lesson);

        activity.findViewById(R.id.tv_get_lesson).performClick();
        ShadowLooper.idleMainLooper();
        // The email form opens as a bottom sheet under the CommentAndGetLessonWidget_Email tag.
        View form = sheet(activity, "CommentAndGetLessonWidget_Email");
        EditText email = form.findViewById(R.id.et_email);
        // An address without an at sign shows the error hint under the field and stores no mail.
        email.setText("someone.example.com");
        form.findViewById(R.id.tv_send).performClick();
        assertEquals(activity.getString(R.string.email_error_hint), text(form, R.id.tv_email_error_hint));
        assertFalse(hasMail(lesson.id));

        email.setText("someone@example.com");
        form.findViewById(R.id.tv_send).performClick();
        // With a valid address the server stores a mail whose productId is the lesson id.
        waitFor(() -> activity.getString(R.string.get_lesson_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hasMail(lesson.id));
    }

    @Test
    public void likeAndCollectToggleWithCounts() {
        Resource lesson = lessons.video("点赞收藏");
        // Starting counts, so each toggle can be checked as plus or minus one.
        lesson.star = 7;
        lesson.collect = 3;
        TenCentSuperVideoPlayActivity activity = open(lesson);
        ImageView like = activity.findViewById(R.id.iv_like);
        assertEquals(R.drawable.icon_not_like, shadowOf(like.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.re_like).performClick();
        // The first tap raises the likes to 8 and sets the liked icon; the second brings them back
        // to 7 and the unliked icon.
        waitFor(() -> text(activity, R.id.tv_like_num).equals("8"));
        assertEquals(R.drawable.icon_liked, shadowOf(like.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.re_like).performClick();
        waitFor(() -> text(activity, R.id.tv_like_num).equals("7"));
        assertEquals(R.drawable.icon_not_like, shadowOf(like.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.re_collect).performClick();
        // Collecting raises the count from 3 to 4 and is recorded in the store for this user.
        waitFor(() -> text(activity, R.id.tv_collect_num).equals("4"));
        assertEquals(R.drawable.icon_collected,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        assertTrue(store.isCollected(user.getUser_id(), lesson.id));
    }

    @Test
    public void shareOpensShareSheet() {
        TenCentSuperVideoPlayActivity activity = open(lessons.video("分享课程"));

        activity.findViewById(R.id.re_share).performClick();
        ShadowLooper.idleMainLooper();
        // The share sheet is added under the activity's own name as its tag.
        assertTrue(sheet(activity, "TenCentSuperVideoPlayActivity") instanceof BottomShareWidget);
    }

    @Test
    public void albumListShowsFirstFiveLessonsThenAll() {
        // Opening the second lesson checks that the list still starts at the album's first lesson.
        List<Resource> seven = sevenLessonAlbum("七讲专辑", "");
        TenCentSuperVideoPlayActivity activity = open(seven.get(1));
        RecyclerView list = activity.findViewById(R.id.rv_lesson);
        // The lesson list gets its adapter only once the album's lessons arrive; idling afterwards
        // lets the rows lay out.
        waitFor(() -> list.getAdapter() != null);
        ShadowLooper.idleMainLooper();

        // The adapter holds all seven lessons while only five rows show their name, so folding
        // hides rows rather than dropping them.
        assertEquals(7, list.getAdapter().getItemCount());
        // Each row shows its two-digit number, a dot and the lesson title.
        assertEquals("01.第1讲", text(row(list, 0), R.id.tv_lesson_name));
        assertEquals(5, shownLessons(list));
        assertEquals(activity.getString(R.string.check_all), text(activity, R.id.tv_expand));

        // The expand row shows all rows and switches its label to close_all.
        activity.findViewById(R.id.re_expand).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(7, shownLessons(list));
        assertEquals("07.第7讲", text(row(list, 6), R.id.tv_lesson_name));
        assertEquals(activity.getString(R.string.close_all), text(activity, R.id.tv_expand));

        row(list, 6).findViewById(R.id.tv_lesson_name).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TenCentSuperVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a lesson opens this same screen with that lesson's id in the "id" extra, as open
        // does.
        assertEquals(seven.get(6).id, next.getStringExtra("id"));
    }

    @Test
    public void albumListFoldsAgainWhenTheDetailReloads() {
        // A different title prefix from the other album test.
        List<Resource> seven = sevenLessonAlbum("重载专辑", "重载");
        TenCentSuperVideoPlayActivity activity = open(seven.get(0));
        RecyclerView list = activity.findViewById(R.id.rv_lesson);
        waitFor(() -> list.getAdapter() != null);
        activity.findViewById(R.id.re_expand).performClick();
        // Kept so that the reload can be recognised by a new adapter instance.
        RecyclerView.Adapter<?> expanded = list.getAdapter();

        // a saved region loads the detail, and with it the lesson list, again
        activity.onMobileEditReturned(new MobileEditResponse());
        // Waits for the list to get a new adapter from the reloaded detail.
        waitFor(() -> list.getAdapter() != expanded);
        ShadowLooper.idleMainLooper();
        // Back to five shown rows and the check_all label, so a reload folds the list again.
        assertEquals(5, shownLessons(list));
        assertEquals(activity.getString(R.string.check_all), text(activity, R.id.tv_expand));
    }

    @Test
    public void followsAuthorAndHeadOpensAuthorPage() {
        // Drops any follow of TEACHER_LI by this user left from earlier runs, so the icon starts
        // in the unfollowed state.
        store.follows.removeIf(f -> f.userId == user.getUser_id() && f.authorTel.equals(Lessons.TEACHER_LI));
        TenCentSuperVideoPlayActivity activity = open(lessons.video("关注作者"));
        ImageView care = activity.findViewById(R.id.iv_care);
        assertEquals(R.drawable.icon_no_care, shadowOf(care.getDrawable()).getCreatedFromResId());

        care.performClick();
        // Each tap toggles the follow on the server, and the icon changes only once the reply is
        // handled.
        waitFor(() -> shadowOf(care.getDrawable()).getCreatedFromResId() == R.drawable.icon_cared);
        assertTrue(follows(Lessons.TEACHER_LI));
        care.performClick();
        waitFor(() -> shadowOf(care.getDrawable()).getCreatedFromResId() == R.drawable.icon_no_care);
        assertFalse(follows(Lessons.TEACHER_LI));

        activity.findViewById(R.id.iv_head).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorPageActivity.class.getName(), next.getComponent().getClassName());
        // The author page is opened with the lesson author's phone number in the authorTel extra.
        assertEquals(Lessons.TEACHER_LI, next.getStringExtra("authorTel"));
    }

    /**
     * The screen reads the lesson from the "id" and "resourceType" extras; setup() takes it
     * through create, start and resume.
     */
    private TenCentSuperVideoPlayActivity open(Resource lesson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenCentSuperVideoPlayActivity.class)
                .putExtra("id", lesson.id).putExtra("resourceType", lesson.type);
        TenCentSuperVideoPlayActivity activity = Robolectric.buildActivity(TenCentSuperVideoPlayActivity.class, intent)
                .setup().get();
        // the comment list is the last of the replies the screen asks for when it opens
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        // Returning only after this adapter is set keeps tests from checking the screen before its
        // first replies arrived.
        waitFor(() -> comments.getAdapter() != null);
        return activity;
    }

    private boolean follows(String authorTel) {
        // Streams over a copy because the server may change the follows list from its own thread.
        return new ArrayList<>(store.follows).stream()
                .anyMatch(f -> f.userId == user.getUser_id() && f.authorTel.equals(authorTel));
    }

    private boolean hasReport(String commentId, String info) {
        for (Report report : new ArrayList<>(store.reports)) {
            if (report.commentId.equals(commentId) && report.info.equals(info)) return true;
        }
        return false;
    }

    private boolean hasMail(String lessonId) {
        for (Mail mail : new ArrayList<>(store.mails)) {
            if (mail.productId.equals(lessonId) && mail.emailAddress.equals("someone@example.com")) return true;
        }
        return false;
    }

    /** The content of the bottom sheet shown under this tag. */
    private static View sheet(TenCentSuperVideoPlayActivity activity, String tag) {
        // A missing tag fails here with a NullPointerException from getDialog rather than with an
        // assertion message.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(((BottomDialogFragment) fragment).getDialog().isShowing());
        return fragment.getView();
    }

    private static View row(RecyclerView list, int position) {
        // Only rows that are laid out have a view holder; any other position throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts only attached children, so rows that are not laid out are not counted.
     */
    private static int shownLessons(RecyclerView list) {
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_lesson_name).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    private static String text(TenCentSuperVideoPlayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void clickText(View root, String text) {
        // Searches the view tree depth first and clicks every TextView with this exact text, since
        // a match ends only its own branch.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Seven video lessons of a new album, in order, named prefix + "第i讲". */
    private List<Resource> sevenLessonAlbum(String albumName, String prefix) {
        // The album only groups the lessons that carry its id in albumId.
        Resource album = lessons.album(albumName);
        List<Resource> seven = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            Resource lesson = lessons.video(prefix + "第" + i + "讲");
            lesson.albumId = album.id;
            // createTime album + i keeps the lessons ordered first to seventh even when the clock
            // gave them all the same millisecond.
            lesson.createTime = album.createTime + i;
            seven.add(lesson);
        }
        return seven;
    }

    /** Scrolls to the end of the page and drags it further up, as a finger asking for more. */
    private static void pullUp(TenCentSuperVideoPlayActivity activity) {
        NestedScrollView scroll = activity.findViewById(R.id.nest_scroll);
        // Scrolling to the bottom first, so the drag below reads as asking for more rather than as
        // a plain scroll.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View layout = activity.findViewById(R.id.refresh_layout);
        float x = layout.getWidth() / 2f;
        // The touch starts 10 pixels above the bottom of the refresh layout.
        float y = layout.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves of 100 pixels, 16 ms apart, drag the finger 800 pixels up in 128 ms before
        // lifting it at the same height.
        for (int step = 1; step <= 8; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y - step * 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y - 800, 0));
    }
}
