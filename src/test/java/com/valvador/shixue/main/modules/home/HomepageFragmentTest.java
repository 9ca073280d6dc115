/*
 * Tests the home tab of the main screen under Robolectric. Each test logs in, then starts the main
 * screen through HomeTestViews.startHome, which waits until the column tabs exist. Tab titles and
 * hot marks are read from each tab's custom view. The columns come from the shared test server and
 * are cached in Hawk under "columnList"; one test seeds that cache before start to show that the
 * cached list builds the tabs. The last test sets the red-dot flag through RedPointSp, flips it
 * with a RedPointEvent, and checks that the search and message buttons open the same screens their
 * start methods build.
 */
package com.valvador.shixue.main.modules.home;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.event.RedPointEvent;
import com.valvador.shixue.main.modules.home.response.bean.ColumnBean;
import com.valvador.shixue.main.modules.mine.MyNotificationActivity;
import com.valvador.shixue.sp.RedPointSp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** The home tab's column tabs, its search and message buttons and the message red dot. */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

    /**
     * Runs before every test, so each one starts the main screen as the same logged-in account on
     * the shared test server.
     */
    @Before
    public void logIn() {
        TestSupport.loginAs("13800000000", "abc123456");
    }

    /**
     * Reads the homepage_tab_title text of every tab's custom view, in tab order; the result is
     * compared with a whole list, so one extra or missing tab fails the test.
     */
    private static List<String> tabTitles(XShiMainActivity main) {
        TabLayout tabs = main.findViewById(R.id.homepage_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.homepage_tab_title))
                    .getText().toString());
        }
        return titles;
    }

    /**
     * Returns the visibility of the homepage_tab_indicator inside that tab's custom view; an index
     * past the last tab makes getTabAt return null and this throws.
     */
    private static int indicator(XShiMainActivity main, int tab) {
        TabLayout tabs = main.findViewById(R.id.homepage_tab_layout);
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.homepage_tab_indicator).getVisibility();
    }

    @Test
    public void tabsAreTheFixedOnesThenTheServerColumnsWhichAreCached() {
        XShiMainActivity main = HomeTestViews.startHome();

        // Three fixed titles followed by the server's four columns, which matches the four entries
        // cached below.
        assertEquals(asList("推荐", "直播", "大师课", "书法", "绘画", "关注", "免费课"), tabTitles(main));
        // a hot column carries the mark
        assertEquals(View.VISIBLE, indicator(main, 3));
        assertEquals(View.GONE, indicator(main, 4));
        List<ColumnBean> cached = Hawk.get("columnList");
        assertEquals(4, cached.size());
        assertEquals("c1", cached.get(0).getId());
    }

    @Test
    public void cachedColumnsBuildTheTabsAndTheServerListOnlyRefreshesTheCache() {
        // Seeds the cache with a single column before the screen starts, so the tabs should come
        // out as the three fixed ones plus "旧栏目".
        Hawk.put("columnList", new ArrayList<>(Collections.singletonList(new ColumnBean("c2", "旧栏目"))));

        XShiMainActivity main = HomeTestViews.startHome();
        // Waiting until the cache holds the server's four columns proves that the reply arrived
        // before the titles are checked; the titles still show the old column, so the reply only
        // refreshed the cache.
        TestSupport.waitFor(() -> Hawk.<List<ColumnBean>>get("columnList").size() == 4);

        assertEquals(asList("推荐", "直播", "大师课", "旧栏目"), tabTitles(main));
    }

    @Test
    public void searchAndMessageButtonsOpenTheirScreensAndTheDotFollowsItsEvent() {
        // The stored flag is true before start, so the dot must be visible as soon as the screen
        // is up.
        new RedPointSp().save(true);
        XShiMainActivity main = HomeTestViews.startHome();
        View dot = main.findViewById(R.id.frg_index_tv_msg_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // The check right after this post has no settle or wait, so the dot must already be gone
        // when post returns.
        EventBus.getDefault().post(new RedPointEvent(false));
        assertEquals(View.GONE, dot.getVisibility());

        main.findViewById(R.id.frg_index_tv_search).performClick();
        // assertOpened compares the started intent with the one HomepageSearchActivity.start
        // builds, by component and by every extra.
        HomeTestViews.assertOpened(() -> HomepageSearchActivity.start(main));
        main.findViewById(R.id.frg_index_layout_msg).performClick();
        HomeTestViews.assertOpened(() -> MyNotificationActivity.start(main));
    }
}
