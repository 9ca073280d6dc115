/*
 * Robolectric tests of the follow box on author rows in two home-page tabs. Each test logs in a
 * new student with no follows, opens the main screen and switches the pager to the tab. It waits
 * for the first visible box, taps it and waits for the toast 已关注. It then counts this user's
 * follows in the stub store. @After drops those follows so the seed authors keep their counts.
 */
package com.valvador.shixue.main.modules.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The follow boxes on the author rows of the live tab and the master-lesson tab of the home page
 * follow the author on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowBoxOnTabsTest {
    private User mUser;
    private XShiMainActivity mMain;

    @Before
    public void openHome() {
        // A fresh student guarantees the follow count starts at zero.
        mUser = HomeScreensKit.loginAsNewStudent();
        mMain = Robolectric.buildActivity(XShiMainActivity.class).setup().get();
        HomeScreensKit.settle();
    }

    @After
    public void dropFollows() {
        HomeScreensKit.dropFollows(mUser);
    }

    @Test
    public void theLiveTabsFollowBoxFollowsTheAnchor() {
        // Pager page 1 is the live tab with its own list id.
        followFirstAuthorOnTab(1, R.id.frg_live_rv);
    }

    @Test
    public void theMasterLessonTabsFollowBoxFollowsTheAuthor() {
        followFirstAuthorOnTab(2, R.id.frg_master_lesson_rv);
    }

    private void followFirstAuthorOnTab(int tab, int listId) {
        ((ViewPager) mMain.findViewById(R.id.homepage_view_pager)).setCurrentItem(tab);
        HomeScreensKit.settle();
        // The tab's list and rows are built after the page change, so the test waits until a
        // visible box exists.
        TestSupport.waitFor(() -> firstFollowBox(mMain.findViewById(listId)) != null);
        CheckBox box = firstFollowBox(mMain.findViewById(listId));
        assertFalse(box.isChecked());
        assertEquals(0, follows().size());

        box.performClick();
        // The toast shows once the follow request has been answered, so the store can be read
        // afterwards.
        TestSupport.waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one follow row for this user proves one tap made one follow.
        assertEquals(1, follows().size());
    }

    private static CheckBox firstFollowBox(View list) {
        // Before the tab is built the id can find nothing or a non-list view; null keeps waitFor
        // polling.
        if (!(list instanceof RecyclerView)) return null;
        return find((ViewGroup) list);
    }

    /**
     * Depth-first search in child order; the first visible follow box found wins, and hidden boxes
     * are skipped.
     */
    private static CheckBox find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == R.id.author_introduce_cbx_follow_btn && child.getVisibility() == View.VISIBLE) {
                return (CheckBox) child;
            }
            if (child instanceof ViewGroup) {
                CheckBox found = find((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<String> follows() {
        Store store = TestSupport.server().store();
        List<String> authors = new ArrayList<>();
        synchronized (store) {
            for (Follow follow : store.follows) {
                // Keeps only this test user's follows, so follows made by other users do not
                // count.
                if (follow.userId == mUser.userId) authors.add(follow.authorTel);
            }
        }
        return authors;
    }
}
