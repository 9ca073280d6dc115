/*
 * Robolectric tests of the famous-teacher list. Before each test a new student logs in and eight
 * teachers are added to the stub server. The teacher list is opened, and pending starts are
 * drained once the list holds its reply. The tests read the adapter's mix of letter-header and
 * teacher entries to check the pinyin order. They also check the sidebar jump, the author page a
 * tap opens, and that refreshes neither duplicate teachers nor stop on a missing name. Every
 * teacher a test adds goes into mTeachers, so @After removes them all from the shared store.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.home.adapter.RvFamousTeacherAdapter;
import com.valvador.shixue.main.modules.home.response.bean.FamousTeacherBean;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The famous teachers (大师专栏), sorted by the pinyin of their names under letter headers. */
@RunWith(RobolectricTestRunner.class)
public class FamousTeacherTest {
    /**
     * The surnames spread over several letters and three share Z, so ordering inside one letter is
     * tested too: zhang, zhao and zhou put 张一, 赵二 and 周三 in that order.
     */
    private static final List<String> NAMES = Arrays.asList("周三", "张一", "杨八", "赵二", "马六", "陈四", "孙七", "黄五");
    private final List<User> mTeachers = new ArrayList<>();
    private RecyclerView mList;

    @Before
    public void openWithMoreTeachers() {
        // A new student, so no seed user's follows or data change.
        HomeScreensKit.loginAsNewStudent();
        for (String name : NAMES) {
            mTeachers.add(HomeScreensKit.newUser("teacher", name));
        }
        FamousTeacherActivity activity = Robolectric.buildActivity(FamousTeacherActivity.class).setup().get();
        mList = activity.findViewById(R.id.famous_teacher_rv);
        // The list holds header rows as well as teachers, so waiting for more entries than names
        // only checks that a reply larger than the added names has arrived.
        TestSupport.waitFor(() -> adapter().getData().size() > NAMES.size());
        HomeScreensKit.settle();
        // Drains screens started during setup, so nextStarted in a test sees only what its own tap
        // starts.
        HomeScreensKit.clearStarted();
    }

    @After
    public void removeTeachers() {
        Store store = TestSupport.server().store();
        // Takes the same store lock the other helpers use around the store lists.
        synchronized (store) {
            store.users.removeAll(mTeachers);
        }
    }

    private RvFamousTeacherAdapter adapter() {
        return (RvFamousTeacherAdapter) mList.getAdapter();
    }

    @Test
    public void teachersAreSortedByPinyinUnderOneHeaderPerLetter() {
        // The two seeded teachers are added to the known names, so other seeded rows do not affect
        // the check.
        List<String> known = new ArrayList<>(NAMES);
        known.addAll(Arrays.asList("李老师", "王老师"));
        List<String> rows = new ArrayList<>();
        for (FamousTeacherBean bean : adapter().getData()) {
            boolean header = bean.getItemType() == FamousTeacherBean.TYPE_DIVIDE;
            // A header entry carries its letter in the author-name field. Only headers for the
            // letters of the known names are kept.
            if (header && "CHLMSWYZ".contains(bean.getAuthorName())) rows.add("[" + bean.getAuthorName() + "]");
            if (!header && known.contains(bean.getAuthorName())) rows.add(bean.getAuthorName());
        }
        assertEquals(Arrays.asList("[C]", "陈四", "[H]", "黄五", "[L]", "李老师", "[M]", "马六", "[S]", "孙七",
                "[W]", "王老师", "[Y]", "杨八", "[Z]", "张一", "赵二", "周三"), rows);
    }

    @Test
    public void theSidebarJumpsToALetterAndATeacherOpensTheAuthorPage() {
        // After the jump, the first visible row must be the M header itself.
        touchLetter("M");
        assertEquals("M", ((TextView) firstShownRow()).getText().toString());

        touchLetter("#"); // no teacher under #: the list stays
        assertEquals("M", ((TextView) firstShownRow()).getText().toString());

        HomeScreensKit.tap(mList, "马六");
        Intent next = HomeScreensKit.nextStarted();
        assertEquals(AuthorPageActivity.class.getName(), next.getComponent().getClassName());
        // mTeachers was filled in NAMES order, so the same index finds 马六's user; the author page
        // receives that teacher's phone.
        assertEquals(mTeachers.get(NAMES.indexOf("马六")).phone, next.getStringExtra("authorTel"));
    }

    private View firstShownRow() {
        LinearLayoutManager manager = (LinearLayoutManager) mList.getLayoutManager();
        return manager.findViewByPosition(manager.findFirstVisibleItemPosition());
    }

    /** A finger put on the side bar at the letter's place and moved a little. */
    private void touchLetter(String letter) {
        View sidebar = mList.getRootView().findViewById(R.id.famous_teacher_sidebar);
        String[] letters = sidebar.getResources().getStringArray(R.array.SideBarLetters);
        // Aims at the middle of the letter's slot: with 20 letters on a 200-pixel bar, M at index
        // 12 gives y = 12.5 × 10 = 125.
        float y = (Arrays.asList(letters).indexOf(letter) + 0.5f) * sidebar.getHeight() / letters.length;
        float x = sidebar.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up at the same point and time make a press that the sidebar sees as a
        // touch on one letter.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            sidebar.dispatchTouchEvent(event);
            // Returns each event to the pool once it has been dispatched.
            event.recycle();
        }
        HomeScreensKit.settle();
    }

    /** Pulls the list down and waits for the reply. */
    private void pullToRefresh() {
        SmartRefreshLayout refresh = mList.getRootView().findViewById(R.id.famous_teacher_refresh);
        // Starts a refresh as a pull would; waiting until refreshing ends means the reply has been
        // applied.
        refresh.autoRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        HomeScreensKit.settle();
    }

    private List<String> teacherNames() {
        List<String> names = new ArrayList<>();
        for (FamousTeacherBean bean : adapter().getData()) {
            // Header entries are skipped, so only teacher names are compared.
            if (bean.getItemType() == FamousTeacherBean.TYPE_TEACHER) names.add(bean.getAuthorName());
        }
        return names;
    }

    @Test
    public void aRefreshShowsANewTeacherOnceAndTheOthersStillOnce() {
        // Recorded in mTeachers so @After removes this teacher as well.
        mTeachers.add(HomeScreensKit.newUser("teacher", "吴九"));
        pullToRefresh();
        List<String> names = teacherNames();
        assertTrue(names.contains("吴九"));
        // A set the same size as the list means no teacher appears twice; the names are printed on
        // failure.
        assertEquals(names.toString(), new HashSet<>(names).size(), names.size());
    }

    @Test
    public void aTeacherWithoutANameDoesNotStopTheList() {
        // The nameless teacher is added before a named one. The named teacher must still be listed
        // after the refresh.
        mTeachers.add(HomeScreensKit.newUser("teacher", null));
        mTeachers.add(HomeScreensKit.newUser("teacher", "吴九"));
        pullToRefresh();
        assertTrue(teacherNames().contains("吴九"));
    }
}
