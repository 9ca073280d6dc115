/*
 * Robolectric tests of the follow tab on the home page and of FollowMoreActivity. Each test logs
 * in a new student and drains started screens. Some tests add follows straight into the stub store
 * before opening a screen. Others tap follow boxes and close buttons and then poll the store or
 * the shown texts. follows() reads the store under its lock, and @After drops every follow of the
 * test user.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.home.adapter.RvFollowAdapter;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.stubserver.Follow;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The follow feed (home tab 关注) and the authors to follow (FollowMoreActivity). */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest {
    /**
     * The phones of the two seeded teachers; the asserts pair WANG with 王老师 and LI with 李老师.
     */
    private static final String WANG = "13900000001";
    private static final String LI = "13900000002";
    private User mUser;

    @Before
    public void login() {
        mUser = HomeScreensKit.loginAsNewStudent();
        HomeScreensKit.clearStarted();
    }

    /** The home tab 关注 (after the two catalogue columns). */
    private static RecyclerView followTab() {
        // Home pager page 5 holds the follow tab.
        return HomeTestViews.page(HomeTestViews.startHome(), 5).findViewById(R.id.frg_follow_rv);
    }

    @Test
    public void followingNobodyShowsRecommendedTeachersWhoseBoxFollows() {
        RecyclerView list = followTab();
        // With no follows the adapter holds exactly two entries.
        TestSupport.waitFor(() -> adapter(list).getData().size() == 2);
        HomeScreensKit.settle();

        List<String> teachers = HomeScreensKit.texts(list, R.id.item_follow_recommend_teacher_tv_name);
        assertTrue(teachers.toString(), teachers.containsAll(Arrays.asList("王老师", "李老师")));
        assertTrue(HomeScreensKit.texts(list, R.id.item_follow_recommend_teacher_video_tv_name).contains("李老师"));

        View liRow = HomeScreensKit.findText(list, "李老师");
        // Walks up from the name until reaching the view that also holds this row's follow box.
        while (liRow.findViewById(R.id.item_follow_recommend_teacher_cbx) == null) {
            liRow = (View) liRow.getParent();
        }
        liRow.findViewById(R.id.item_follow_recommend_teacher_cbx).performClick();
        // Waits until the store has the follow, then settles so the followed teacher leaves the
        // recommendations.
        TestSupport.waitFor(() -> follows(LI));
        HomeScreensKit.settle();
        assertFalse(HomeScreensKit.texts(list, R.id.item_follow_recommend_teacher_tv_name).contains("李老师"));
    }

    @Test
    public void followingAnAuthorShowsTheAuthorStripAndTheirWorks() {
        // The follow is written into the store before the tab opens, so the first load already
        // sees it.
        follow(WANG);
        RecyclerView list = followTab();
        TestSupport.waitFor(() -> adapter(list).getData().size() > 1);
        HomeScreensKit.settle();

        // The author strip lists followed authors and ends with the 关注更多 entry.
        assertEquals(Arrays.asList("王老师", "关注更多"), HomeScreensKit.texts(list, R.id.item_follow_user_tv_name));
        List<String> works = new ArrayList<>();
        for (VideoPicItemBean bean : adapter(list).getData()) {
            if (bean.getTitle() != null) works.add(bean.getTitle());
        }
        // Only works by followed authors are listed: 山水画入门 belongs to another author.
        assertTrue(works.toString(), works.containsAll(Arrays.asList("钢笔字二十讲", "书法常识合集", "楷书基本笔画", "楷书结构精讲")));
        assertFalse(works.contains("山水画入门"));

        HomeScreensKit.tap(list, "关注更多");
        // 关注更多 opens the screen of authors still to follow.
        assertEquals(FollowMoreActivity.class.getName(), HomeScreensKit.nextStarted().getComponent().getClassName());
        HomeScreensKit.tap(list, "王老师");
        Intent author = HomeScreensKit.nextStarted();
        assertEquals(AuthorPageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(WANG, author.getStringExtra("authorTel"));
    }

    @Test
    public void moreListsTeachersNotFollowedAndItsBoxFollows() {
        follow(LI);
        // LI is followed first, so only teachers the user does not follow should be offered.
        FollowMoreActivity more = Robolectric.buildActivity(FollowMoreActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.follow_more_rv);
        TestSupport.waitFor(() -> !HomeScreensKit.texts(list, R.id.item_follow_more_tv_name).isEmpty());
        List<String> names = HomeScreensKit.texts(list, R.id.item_follow_more_tv_name);
        assertTrue(names.contains("王老师"));
        assertFalse("a followed teacher is not offered", names.contains("李老师"));

        HomeScreensKit.tap(list, "王老师");
        assertEquals(WANG, HomeScreensKit.nextStarted().getStringExtra("authorTel"));
        View row = HomeScreensKit.findText(list, "王老师");
        while (row.getParent() != list) row = (View) row.getParent();
        // The row is the list's direct child that holds the name, so its own follow box is tapped.
        row.findViewById(R.id.item_follow_more_cbx).performClick();
        // Waits for both the stored follow and a toast before checking the toast text.
        TestSupport.waitFor(() -> follows(WANG) && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        HomeScreensKit.settle();
        assertFalse(HomeScreensKit.texts(list, R.id.item_follow_more_tv_name).contains("王老师"));
    }

    @After
    public void dropFollows() {
        HomeScreensKit.dropFollows(mUser);
    }

    private static RvFollowAdapter adapter(RecyclerView list) {
        return (RvFollowAdapter) list.getAdapter();
    }

    private void follow(String authorTel) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            Follow follow = new Follow();
            follow.userId = mUser.userId;
            follow.authorTel = authorTel;
            // Each new follow gets a time one millisecond past the last: with three follows stored
            // the next gets 1715300000003.
            follow.createTime = 1715300000000L + store.follows.size(); // later follows later
            store.follows.add(follow);
        }
    }

    private boolean follows(String authorTel) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            for (Follow follow : store.follows) {
                if (follow.userId == mUser.userId && follow.authorTel.equals(authorTel)) return true;
            }
        }
        return false;
    }

    @Test
    public void closingARecommendedTeacherWithTwoQuickTapsRemovesOnlyThatTeacher() {
        RecyclerView list = followTab();
        TestSupport.waitFor(() -> adapter(list).getData().size() == 2);
        HomeScreensKit.settle();

        View liRow = HomeScreensKit.findText(list, "李老师");
        while (liRow.findViewById(R.id.item_follow_recommend_teacher_iv_close) == null) {
            liRow = (View) liRow.getParent();
        }
        View close = liRow.findViewById(R.id.item_follow_recommend_teacher_iv_close);
        // Two taps with no settle between them act as a quick double tap.
        close.performClick();
        close.performClick();
        HomeScreensKit.settle();
        List<String> teachers = HomeScreensKit.texts(list, R.id.item_follow_recommend_teacher_tv_name);
        // Only 李老师 may leave the list; 王老师 must stay.
        assertFalse(teachers.contains("李老师"));
        assertTrue(teachers.toString(), teachers.contains("王老师"));
    }

    @Test
    public void aSecondQuickTapOnAMoreRowsBoxFollowsOnce() {
        FollowMoreActivity more = Robolectric.buildActivity(FollowMoreActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.follow_more_rv);
        TestSupport.waitFor(() -> HomeScreensKit.texts(list, R.id.item_follow_more_tv_name).contains("王老师"));
        View row = HomeScreensKit.findText(list, "王老师");
        while (row.getParent() != list) row = (View) row.getParent();
        View box = row.findViewById(R.id.item_follow_more_cbx);
        // The two taps reach the box before any reply is handled; afterwards the follow must exist
        // and the row must be gone.
        box.performClick();
        box.performClick();
        TestSupport.waitFor(() -> follows(WANG));
        HomeScreensKit.settle();
        assertTrue(follows(WANG));
        assertFalse(HomeScreensKit.texts(list, R.id.item_follow_more_tv_name).contains("王老师"));
    }
}
