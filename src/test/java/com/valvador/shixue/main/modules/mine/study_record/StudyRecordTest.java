/*
 * Robolectric tests of the study-record screens, driven by study entries written straight into the
 * server store for a freshly logged-in user. open builds each activity through setup and records
 * its controller, so closeScreens can take it down after the test. rowsOf waits until a fragment
 * has a view and a non-empty list before row texts are read, and page looks a fragment up by its
 * type. The album test changes the store and then posts RefreshStudyRecordEvent, expecting both
 * the finished and the unfinished tab to reload.
 */
package com.valvador.shixue.main.modules.mine.study_record;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.main.modules.mine.study_record.event.RefreshStudyRecordEvent;
import com.valvador.shixue.main.modules.mine.study_record.fragment.FreeLessonFragment;
import com.valvador.shixue.main.modules.mine.study_record.fragment.NotStudyLessonFragment;
import com.valvador.shixue.main.modules.mine.study_record.fragment.StudyFinishFragment;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.valvador.shixue.main.modules.mine.MineTestKit.findText;
import static com.valvador.shixue.main.modules.mine.MineTestKit.nextStarted;
import static com.valvador.shixue.main.modules.mine.MineTestKit.tap;
import static com.valvador.shixue.main.modules.mine.MineTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The study record (paid and free tabs) and an album's finished and unfinished lessons. */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Every screen opened through open, kept so that all of them are destroyed after the test.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();
    private User mUser;

    @Before
    public void logIn() {
        mUser = MineTestKit.loginAsNewUser("学员");
    }

    @After
    public void closeScreens() {
        // the pages stay subscribed to the app-wide event bus until their screen is destroyed
        for (ActivityController<?> screen : mScreens) {
            // The chain walks the lifecycle down from the resumed state that setup leaves the
            // activity in.
            screen.pause().stop().destroy();
        }
    }

    private <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the activity visible, so fragments are
        // attached before the controller is stored.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(controller);
        return controller.get();
    }

    /**
     * seconds is how far the lesson was studied; for example, 60 for v2 shows as "01:00" in the
     * progress text.
     */
    private void study(String type, String lessonId, int seconds) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            store.recordStudy(mUser.userId, type, lessonId, seconds);
        }
    }

    /** The lesson list of the page, once the page has shown rows. */
    private static RecyclerView rowsOf(Fragment page) {
        // The first wait is for the fragment's view and the second for its first rows from the
        // server; settle then lets layout finish before texts are read.
        TestSupport.waitFor(() -> page.getView() != null);
        RecyclerView list = page.getView().findViewById(R.id.rv_learn_lesson);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Without settle the adapter may hold rows that are not yet laid out as child views.
        MineTestKit.settle();
        return list;
    }

    /**
     * Returns the first attached fragment of the given type. The AssertionError names the type
     * when the tab has not been created.
     */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void paidRecordShowsRowsByTypeAndEachOpensItsScreen() {
        // v2 is partly watched and v3 only started; t2 is a free text that must appear only on the
        // free tab.
        study("video", "v2", 60);
        study("video", "v3", 0);
        study("text", "t2", 0);
        StudyRecordActivity activity = open(StudyRecordActivity.class, new Intent(mContext, StudyRecordActivity.class));
        // The first fragment of the manager is the paid list shown when the screen opens.
        RecyclerView rows = rowsOf(activity.getSupportFragmentManager().getFragments().get(0));

        assertEquals("a sold lesson and the sold album of a lesson; the free text is not here",
                Arrays.asList("楷书结构精讲"), texts(rows, R.id.tv_title));
        assertEquals(Arrays.asList("钢笔字二十讲"), texts(rows, R.id.tv_album_name));
        // The album row counts finished lessons; v3 was recorded at 0 seconds, so it shows "0".
        assertEquals("its lesson v3 is started, not finished", Arrays.asList("0" + mContext.getString(R.string.finish_lesson)),
                texts(rows, R.id.tv_finished_lesson));
        // 60 seconds studied against a 5-minute lesson, formatted mm:ss with two spaces on each
        // side of the slash.
        assertEquals(Arrays.asList("01:00  /  05:00"), texts(rows, R.id.tv_progress));
        assertEquals(Arrays.asList(mContext.getString(R.string.go_on_study)), texts(rows, R.id.tv_status));

        tap(rows, "楷书结构精讲");
        Intent video = nextStarted();
        assertEquals(TenCentSuperVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // Video rows pass the lesson id under "id" and its type under "resourceType".
        assertEquals("v2", video.getStringExtra("id"));
        assertEquals("video", video.getStringExtra("resourceType"));
        tap(rows, "钢笔字二十讲");
        Intent album = nextStarted();
        assertEquals(StudyRecordAlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        // The album screen receives its id under the key "String albumId", the same key the album
        // detail test passes.
        assertEquals("a1", album.getStringExtra("String albumId"));

        // The free tab's fragment exists only after this click, which is why it is found with page
        // afterwards.
        activity.findViewById(R.id.tab_free_lesson).performClick();
        RecyclerView freeRows = rowsOf(page(activity, FreeLessonFragment.class));
        assertEquals(Arrays.asList("国画的三大门类"), texts(freeRows, R.id.tv_title));
        tap(freeRows, "国画的三大门类");
        Intent text = nextStarted();
        assertEquals(ImageTextDetailActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("t2", text.getStringExtra("id"));
        assertEquals("text", text.getStringExtra("resourceType"));
    }

    @Test
    public void albumDetailSplitsFinishedAndUnfinishedLessons() {
        // 30 of v3's 180 seconds, so v3 is unfinished and shows "00:30  /  03:00".
        study("video", "v3", 30);
        Intent intent = new Intent(mContext, StudyRecordAlbumDetailActivity.class)
                .putExtra("String title", "钢笔字二十讲").putExtra("String albumId", "a1");
        StudyRecordAlbumDetailActivity activity = open(StudyRecordAlbumDetailActivity.class, intent);
        assertNotNull(findText(activity.findViewById(R.id.header), "钢笔字二十讲"));

        // The finished tab is the one shown first; it shows no_lesson because no lesson is
        // complete yet.
        StudyFinishFragment finished = page(activity, StudyFinishFragment.class);
        TestSupport.waitFor(() -> finished.getView() != null
                && findText(finished.getView(), mContext.getString(R.string.no_lesson)) != null);

        activity.findViewById(R.id.tab_not_finish_lesson).performClick();
        RecyclerView unfinished = rowsOf(page(activity, NotStudyLessonFragment.class));
        assertEquals(Collections.singletonList("钢笔字第一讲：握笔"), texts(unfinished, R.id.tv_title));
        assertEquals(Collections.singletonList("00:30  /  03:00"), texts(unfinished, R.id.tv_progress));
        tap(unfinished, "钢笔字第一讲：握笔");
        assertEquals("v3", nextStarted().getStringExtra("id"));

        // 180 seconds reaches v3's full length. The open pages only see the change once the event
        // tells them to reload.
        study("video", "v3", 180);
        EventBus.getDefault().post(new RefreshStudyRecordEvent());
        // rowsOf is called on the same finished fragment, so it waits for the rows loaded after
        // the event.
        RecyclerView done = rowsOf(finished);
        assertEquals(Collections.singletonList("钢笔字第一讲：握笔"), texts(done, R.id.tv_title));
        assertEquals(Collections.singletonList(mContext.getString(R.string.done_study)), texts(done, R.id.tv_status));
        View unfinishedPage = page(activity, NotStudyLessonFragment.class).getView();
        // v3 has left the unfinished tab, which now shows its empty text.
        TestSupport.waitFor(() -> findText(unfinishedPage, mContext.getString(R.string.no_lesson)) != null);
        // The finished list becomes visible again after having been empty.
        assertEquals(View.VISIBLE, finished.getView().findViewById(R.id.rv_learn_lesson).getVisibility());
    }
}
