/*
 * Tests CommentFragment and RecommendVideoFragment by adding each one to a bare AppCompatActivity
 * host. Setup starts the shared test server and logs in, and each test creates its lessons through
 * the Lessons helper, which tearDown clears. The fragments load their lists over the network, so
 * the tests wait for the RecyclerView adapter to be set before reading rows. The comment test
 * checks the first page, the count label and that a newly written comment goes to the top. The
 * recommend test taps the other lesson's row and checks both the listener and the player activity
 * that was started.
 */
package com.valvador.shixue.video_play.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.stubserver.Resource;
import com.valvador.shixue.video_play.Lessons;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import static com.valvador.shixue.TestSupport.loginAs;
import static com.valvador.shixue.TestSupport.server;
import static com.valvador.shixue.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CommentFragment and RecommendVideoFragment, which nothing in the app creates yet, in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class LessonFragmentsTest {
    /**
     * Shared by the whole test so tearDown can remove every lesson created through it.
     */
    private final Lessons lessons = new Lessons();
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // Called for its side effect of making the shared server available before logging in.
        server();
        loginAs("13800000000", "abc123456");
        // A plain host with no layout of its own; fragments go into android.R.id.content.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Removes the lessons this helper created so later tests do not see them.
        lessons.removeAll();
    }

    @Test
    public void commentFragmentListsCommentsAndPutsNewOneFirst() {
        Resource lesson = lessons.video("片段评论");
        // Eleven comments, one more than the ten rows the first load shows, so both the list and
        // the count label read 10.
        for (int i = 1; i <= 11; i++) {
            lessons.comment(lesson, 3, "评论" + i);
        }
        CommentFragment fragment = CommentFragment.newInstance(lesson.id);
        add(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_comment);
        // The adapter is set only once the load finishes, so its presence marks the data as
        // arrived.
        waitFor(() -> list.getAdapter() != null);

        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("评论(10)", text(fragment.getView(), R.id.tv_comment_count));
        // Newest first: 评论11, the last one written, is row 0.
        assertEquals("评论11", text(row(list, 0), R.id.tv_comment_content));

        // Adds the comment to the list; the label goes from 10 to 11, so it counts the rows shown
        // rather than the server's total.
        fragment.updateCommentData("刚写的评论");
        // Lets the posted list update run before the rows are read.
        ShadowLooper.idleMainLooper();
        assertEquals("刚写的评论", text(row(list, 0), R.id.tv_comment_content));
        assertEquals("评论(11)", text(fragment.getView(), R.id.tv_comment_count));
    }

    @Test
    public void recommendVideoFragmentOpensRecommendedVideo() {
        Resource lesson = lessons.video("片段推荐");
        Resource other = lessons.video("同栏目的新课");
        RecommendVideoFragment fragment = RecommendVideoFragment.newInstance(lesson.id);
        AtomicBoolean told = new AtomicBoolean();
        // The listener takes no arguments and only tells the test that a row was tapped.
        fragment.setOnItemClickListener(() -> told.set(true));
        add(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_recommend_video);
        waitFor(() -> list.getAdapter() != null);
        // Idles again so the RecyclerView lays out its rows after the adapter appears.
        ShadowLooper.idleMainLooper();

        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by title because the order of recommendations is not checked here.
            if (text(list.getChildAt(i), R.id.tv_title).equals(other.title)) row = list.getChildAt(i);
        }
        // If the other lesson is not among the laid-out rows, row is still null and this throws.
        row.performClick();
        assertTrue(told.get());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TenCentSuperVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // The player screen receives the lesson's id in the id extra.
        assertEquals(other.id, next.getStringExtra("id"));
    }

    private void add(Fragment fragment) {
        // commitNow attaches the fragment synchronously, so getView is non-null right after this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static View row(RecyclerView list, int position) {
        // Gives a result only for laid-out positions; for any other position the holder is null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
