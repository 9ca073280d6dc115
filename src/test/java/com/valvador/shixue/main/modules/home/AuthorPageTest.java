/*
 * Opens the author page for a known author and checks the header, the follow checkbox and the
 * three works tabs, then the follow round trip against the stub server's store. A new student logs
 * in before each test, and dropFollows clears their follow records afterwards. works reads the
 * titles of each AuthorWorksFragment from its adapter and returns null until they arrive, so it
 * works as a waitFor condition. follows reads the store under its lock to confirm what a click did
 * on the server side.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.home.adapter.RvAuthorWorksAdapter;
import com.valvador.shixue.main.modules.home.fragment.AuthorWorksFragment;
import com.valvador.shixue.main.modules.home.response.bean.AuthorWorksBean;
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
import static org.junit.Assert.assertTrue;

/** The author page (作者主页): header, follow toggle and the works tabs all / video / text. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {
    /**
     * Phone number passed as authorTel; the stub server shows this author as 李老师.
     */
    private static final String LI = "13900000002";
    /**
     * The student logged in before each test; follows matches Follow records against its userId.
     */
    private User mUser;

    @Before
    public void login() {
        mUser = HomeScreensKit.loginAsNewStudent();
    }

    /**
     * With a null tel the extra is left out entirely, which withoutAnAuthorThePageCloses relies
     * on.
     */
    private static AuthorPageActivity open(String authorTel) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AuthorPageActivity.class);
        if (authorTel != null) intent.putExtra("authorTel", authorTel);
        return Robolectric.buildActivity(AuthorPageActivity.class, intent).setup().get();
    }

    private static String text(AuthorPageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @After
    public void dropFollows() {
        // Removes the student's follows so a follow made in one test cannot show in the next.
        HomeScreensKit.dropFollows(mUser);
    }

    @Test
    public void showsTheAuthorAndTheWorksTabs() {
        AuthorPageActivity page = open(LI);
        // Tabs 0 and 2 load on their own, so the wait needs both non-null from works.
        TestSupport.waitFor(() -> works(page, 0) != null && works(page, 2) != null);

        assertEquals("李老师", text(page, R.id.author_page_tv_name));
        assertEquals("简介：书香画院", text(page, R.id.author_page_tv_desc));
        assertEquals(View.VISIBLE, page.findViewById(R.id.author_page_iv_flag).getVisibility());
        assertFalse(((CheckBox) page.findViewById(R.id.author_page_cbx_follow)).isChecked());

        List<String> all = works(page, 0);
        // containsAll leaves the order of titles and any extra titles unchecked, and the list is
        // printed if the check fails.
        assertTrue(all.toString(), all.containsAll(Arrays.asList("山水画写生", "山水画进阶（会员专享）", "国画的三大门类", "山水画入门")));
        List<String> videos = works(page, 1);
        assertTrue(videos.toString(), videos.containsAll(Arrays.asList("山水画进阶（会员专享）", "山水画入门")));
        assertFalse(videos.contains("国画的三大门类"));
        List<String> texts = works(page, 2);
        assertTrue(texts.toString(), texts.contains("国画的三大门类"));
        assertFalse(texts.contains("山水画入门"));
    }

    @Test
    public void theFollowBoxFollowsAndUnfollowsOnTheServer() {
        AuthorPageActivity page = open(LI);
        CheckBox follow = page.findViewById(R.id.author_page_cbx_follow);
        TestSupport.waitFor(() -> "李老师".equals(text(page, R.id.author_page_tv_name)));

        // Each click round-trips to the server. The toast text signals completion, and the store
        // is checked afterwards.
        follow.performClick();
        TestSupport.waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follows(LI));

        follow.performClick();
        TestSupport.waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(follows(LI));

        // A new page reads the follow state from the server, so after unfollowing, its box starts
        // unchecked.
        AuthorPageActivity again = open(LI);
        TestSupport.waitFor(() -> "李老师".equals(text(again, R.id.author_page_tv_name)));
        assertFalse(((CheckBox) again.findViewById(R.id.author_page_cbx_follow)).isChecked());
    }

    @Test
    public void withoutAnAuthorThePageCloses() {
        AuthorPageActivity none = open(null);
        // Checked right after setup, with no wait: the toast and the finish come from creating the
        // page.
        assertEquals("数据有误", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    /**
     * Scans all Follow records under the store lock for one with this student's id and the given
     * tel.
     */
    private boolean follows(String authorTel) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            for (Follow follow : store.follows) {
                if (follow.userId == mUser.userId && follow.authorTel.equals(authorTel)) return true;
            }
        }
        return false;
    }

    /** The titles listed on the works tab of this type (0 all, 1 video, 2 text), or null before they arrive. */
    private static List<String> works(AuthorPageActivity page, int type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AuthorWorksFragment && fragment.getView() != null
                    && fragment.getArguments().getInt("works_type") == type) {
                RecyclerView list = fragment.getView().findViewById(R.id.frg_author_works_rv);
                RvAuthorWorksAdapter adapter = (RvAuthorWorksAdapter) list.getAdapter();
                if (adapter.getData().isEmpty()) return null;
                List<String> titles = new ArrayList<>();
                for (AuthorWorksBean bean : adapter.getData()) {
                    titles.add(bean.getTitle());
                }
                return titles;
            }
        }
        return null;
    }

    @Test
    public void aFailedFollowPutsTheBoxBack() {
        AuthorPageActivity page = open(LI);
        CheckBox follow = page.findViewById(R.id.author_page_cbx_follow);
        TestSupport.waitFor(() -> "李老师".equals(text(page, R.id.author_page_tv_name)));
        Store store = TestSupport.server().store();
        synchronized (store) {
            // Removes every token that maps to this student, so the follow request made by the
            // click fails.
            store.tokens.values().removeIf(userId -> userId == mUser.userId);
        }

        follow.performClick();
        // After the failure the box returns to unchecked, and no Follow record is written.
        TestSupport.waitFor(() -> !follow.isChecked());
        assertFalse(follows(LI));
    }
}
