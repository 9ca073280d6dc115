/*
 * Drives ImageTextDetailActivity under Robolectric against the server from TestSupport. Each test
 * adds its own lessons and comments through Lessons, opens the screen with open(), clicks views,
 * and checks texts, started intents, toasts and the server's Store. setUp logs in before every
 * test so the screen's requests carry a token, and tearDown removes what Lessons added. After a
 * click that sends a request, the test uses waitFor, which runs the main looper until the reply is
 * handled. After a click that only changes views, idling the looper is enough. The private helpers
 * read rows, texts and bottom sheets, and fail the test when a view is absent.
 */
package com.valvador.shixue.imageText;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_util.disk_cache.DiskCacheManager;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.widget.CommonPictureWidget;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.DictTypeRequest;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.main.view.BottomShareWidget;
import com.valvador.shixue.stubserver.Comment;
import com.valvador.shixue.stubserver.Report;
import com.valvador.shixue.stubserver.Resource;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.video_play.Lessons;
import com.valvador.shixue.video_play.SubmitVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.valvador.shixue.TestSupport.loginAs;
import static com.valvador.shixue.TestSupport.server;
import static com.valvador.shixue.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageTextDetailActivityTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts with its own Lessons,
     * and tearDown clears exactly what that test added.
     */
    private final Lessons lessons = new Lessons();
    /**
     * The server's Store is read directly to check what a click changed on the server, such as
     * collections and reports.
     */
    private Store store;
    /**
     * Its user id is the key for the collection check in likeCollectAndShare.
     */
    private UserInfo user;

    @Before
    public void setUp() {
        store = server().store();
        // loginAs also clears the cached Retrofit services and the default EventBus, so the screen
        // opened next sends requests with this test's client and token.
        user = loginAs("13800000000", "abc123456");
    }

    @After
    public void tearDown() {
        // Runs after every test, failed or not, so later tests see only the seed data and what
        // they add themselves.
        lessons.removeAll();
    }

    @Test
    public void opensImageTextLesson() {
        // The body, teacher name and recommended lesson asserted below are what Lessons gives this
        // lesson.
        Resource lesson = lessons.text("笔墨纸砚");
        // One comment makes the count text read with 1, and that comment fills row 0.
        lessons.comment(lesson, 3, "长知识了");
        ImageTextDetailActivity activity = open(lesson);

        assertEquals("笔墨纸砚", text(activity, R.id.tv_detail_title));
        // Robolectric's WebView shadow keeps the last loadDataWithBaseURL call. The check uses
        // contains, not equals, so any markup the screen adds around the body does not matter.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("<p>文房四宝指笔、墨、纸、砚。</p>"));
        assertEquals("王老师", text(activity, R.id.tv_name));
        assertEquals("评论(1)", text(activity, R.id.tv_comment_count));
        assertEquals("长知识了", text(row(activity.findViewById(R.id.rv_comment), 0), R.id.tv_comment_content));

        // recommended first: the other lesson of the same column
        RecyclerView recommend = activity.findViewById(R.id.rv_recommend_image_text);
        // The recommendations arrived before open() returned, because the comment list is the last
        // reply. Idling the looper after the tab click only lays the rows out.
        activity.findViewById(R.id.recommend_container).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("国画的三大门类", text(row(recommend, 0), R.id.tv_title));
        // Robolectric records the started intent instead of starting the screen, and
        // getNextStartedActivity reads that intent.
        row(recommend, 0).findViewById(R.id.common_picture_widget).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t2", next.getStringExtra("id"));
    }

    @Test
    public void practiceTabShowsTheTaskAndOpensHomeworkUpload() {
        Resource lesson = lessons.text("图文作业");
        // Set before open(), so the server hands this task back with the lesson.
        lesson.workInfo = "<p>写一幅楷书</p>";
        ImageTextDetailActivity activity = open(lesson);
        View submit = activity.findViewById(R.id.frame_submit);
        // The submit bar stays hidden until the practice tab is shown.
        assertEquals(View.GONE, submit.getVisibility());

        // No wait follows: the task HTML came with the lesson, so the tab click only switches
        // views.
        activity.findViewById(R.id.practice_container).performClick();
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.web_practice)).getLastLoadDataWithBaseURL().data
                .contains(lesson.workInfo));
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitVideoActivity.class.getName(), next.getComponent().getClassName());
        // The upload screen gets the lesson id, plus the same type that open() put into the
        // intent.
        assertEquals(lesson.id, next.getStringExtra("resourceId"));
        assertEquals("text", next.getStringExtra("resourceType"));
    }

    @Test
    public void unknownLessonShowsServerMessage() {
        // This Resource is never added to the store, so the server refuses its id, and the screen
        // shows the server's message as a toast.
        Resource missing = new Resource();
        missing.id = "no-such-text";
        missing.type = "text";
        open(missing);

        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeCollectAndShare() {
        Resource lesson = lessons.text("点赞图文");
        // Counts start at 4 and 9, so one like should show 5 and one collect should show 10.
        lesson.star = 4;
        lesson.collect = 9;
        ImageTextDetailActivity activity = open(lesson);

        activity.findViewById(R.id.re_like).performClick();
        // Like and collect go to the server, so the count changes only after the reply is handled
        // on the main looper.
        waitFor(() -> text(activity, R.id.tv_like_num).equals("5"));
        // getCreatedFromResId tells which drawable resource the icon was set from.
        assertEquals(R.drawable.icon_liked,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.re_collect).performClick();
        waitFor(() -> text(activity, R.id.tv_collect_num).equals("10"));
        // The collect is also checked on the server, keyed by the user id and the lesson id.
        assertTrue(store.isCollected(user.getUser_id(), lesson.id));

        activity.findViewById(R.id.re_share).performClick();
        // Share opens its sheet locally. Idling the looper lets the dialog show before sheet()
        // checks it.
        ShadowLooper.idleMainLooper();
        assertTrue(sheet(activity, "ImageTextDetailActivity") instanceof BottomShareWidget);
    }

    @Test
    public void sentCommentIsListedFirst() {
        Resource lesson = lessons.text("图文评论");
        // An earlier comment, so the sent one must be placed ahead of it at row 0.
        lessons.comment(lesson, 3, "早先的评论");
        ImageTextDetailActivity activity = open(lesson);
        RecyclerView comments = activity.findViewById(R.id.rv_comment);

        ((EditText) activity.findViewById(R.id.et_comment)).setText("写得好");
        activity.findViewById(R.id.tv_send_comment).performClick();
        // Two rows means the earlier comment plus the one just sent.
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("写得好", text(row(comments, 0), R.id.tv_comment_content));
        assertEquals("评论(2)", text(activity, R.id.tv_comment_count));

        // A second screen reloads the list from the server, which shows the comment was stored and
        // still sorts first.
        ImageTextDetailActivity again = open(lesson);
        assertEquals("写得好", text(row(again.findViewById(R.id.rv_comment), 0), R.id.tv_comment_content));
    }

    @Test
    public void complainsAboutCommentWithCachedReason() {
        Resource lesson = lessons.text("图文举报");
        Comment comment = lessons.comment(lesson, 3, "无关广告");
        ImageTextDetailActivity activity = open(lesson);
        // The dictionary of report reasons is fetched straight through LoginManager and saved in
        // the disk cache, so the complaint sheet can list the reasons from the cache.
        DiskCacheManager.getInstance().saveCacheData(LoginManager.dictType(
                new DictTypeRequest(activity, DictTypeRequest.DICT_TYPE_JU_BAO_TYPE)).blockingFirst().response().body());

        row(activity.findViewById(R.id.rv_comment), 0).findViewById(R.id.tv_complain).performClick();
        ShadowLooper.idleMainLooper();
        // clickText searches the sheet's view tree for the TextView with this reason and clicks
        // it.
        clickText(sheet(activity, "TenCentSuperVideoPlayActivity_Complain"), "人身攻击");
        // The report goes to the server, and the success toast appears only once the reply is
        // handled.
        waitFor(() -> activity.getString(R.string.complain_success).equals(ShadowToast.getTextOfLatestToast()));
        boolean stored = false;
        // Iterates over a copy of the reports. A report counts only if both the comment id and the
        // chosen reason match.
        for (Report report : new ArrayList<>(store.reports)) {
            stored |= report.commentId.equals(comment.id) && report.info.equals("人身攻击");
        }
        assertTrue(stored);
    }

    @Test
    public void nextCommentPageAfterPostingRepeatsNoComment() {
        Resource lesson = lessons.text("图文评论翻页");
        // Eleven comments with a first page of 10 leave exactly one comment for the next page.
        for (int i = 0; i < 11; i++) {
            lessons.comment(lesson, 3, "评论" + i);
        }
        ImageTextDetailActivity activity = open(lesson);
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        assertEquals(10, comments.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_comment)).setText("写得好");
        activity.findViewById(R.id.tv_send_comment).performClick();
        // The sent comment goes in front, giving 11 rows, while the server now holds 12.
        waitFor(() -> comments.getAdapter().getItemCount() == 11);
        // Newest first, the new comment pushes the 10th row shown to position 11. A plain page 2
        // of size 10 would return positions 11 and 12, adding one duplicate for 13 rows. The check
        // for 12 means only the unseen comment was added.
        pullUp(activity);
        // The refresh layout reports loading while the page request runs.
        waitFor(() -> !((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).isLoading());
        assertEquals(12, comments.getAdapter().getItemCount());
        assertEquals("评论(12)", text(activity, R.id.tv_comment_count));
    }

    @Test
    public void pictureWithTwoImagesShowsTheThumbnailRow() {
        // The widget is built on its own with the application context, without the activity.
        CommonPictureWidget widget = new CommonPictureWidget(RuntimeEnvironment.getApplication());
        // The JSON holds two image entries. Two images should make the thumbnail row visible.
        widget.setData("t1", "两张图", "[{\"fileUrl\":\"http://localhost/1.png\"},{\"fileUrl\":\"http://localhost/2.png\"}]",
                "王老师", 3, "2024-01-01", false, "0");
        assertEquals(View.VISIBLE, widget.findViewById(R.id.container).getVisibility());
    }

    private ImageTextDetailActivity open(Resource lesson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class)
                .putExtra("id", lesson.id).putExtra("resourceType", lesson.type);
        // setup() takes the activity through create, start and resume, which is when it sends its
        // requests.
        ImageTextDetailActivity activity = Robolectric.buildActivity(ImageTextDetailActivity.class, intent)
                .setup().get();
        // the comment list is the last of the replies the screen asks for when it opens
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        // The adapter stays null until the comment reply sets it. Waiting on it therefore also
        // covers the replies that arrive before it.
        waitFor(() -> comments.getAdapter() != null);
        return activity;
    }

    private static View sheet(ImageTextDetailActivity activity, String tag) {
        // Fails unless the fragment under this tag is a BottomDialogFragment with its dialog
        // showing. Returns the fragment's view so texts inside it can be searched.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(((BottomDialogFragment) fragment).getDialog().isShowing());
        return fragment.getView();
    }

    private static View row(RecyclerView list, int position) {
        // The view holder is null for a row that is not laid out, which ends the test with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(ImageTextDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void clickText(View root, String text) {
        // Depth first. The return stops only the current branch, so a matching view among later
        // siblings is clicked as well.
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

    /** Scrolls to the end of the page and drags it further up, as a finger asking for more. */
    private static void pullUp(ImageTextDetailActivity activity) {
        NestedScrollView scroll = activity.findViewById(R.id.nest_scroll);
        // Scrolling to the child's full height puts the page at its end; NestedScrollView clamps
        // the value to its furthest position.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        MineTestKit.pullUp(activity.findViewById(R.id.refresh_layout));
    }
}
