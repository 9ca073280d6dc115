/*
 * Checks three home-module screens that show ad data from the stub server: the picture list for an
 * ad code, the ad web page and the VIP benefits page. A fixed account logs in before each test,
 * and every expected address is built from the store's base address. assertOpened runs the real
 * start method in a lambda and compares what it would start with what a click started, so these
 * tests follow whatever extras start writes.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.valvador.shixue.main.modules.home.HomeTestViews.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad picture list, the ad web page, the VIP benefits page. */
@RunWith(RobolectricTestRunner.class)
public class AdPagesTest {
    /**
     * Base address of the stub server, read once per test; every expected image and link address
     * starts with it.
     */
    private String mBase;

    @Before
    public void logIn() {
        TestSupport.loginAs("13800000000", "abc123456");
        mBase = TestSupport.server().store().base;
    }

    /**
     * Explicit intent for the screen, built on the application context.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Waits until at least count pictures are attached and returns the same layout. The wait uses
     * >=, so the tests assert the exact count separately.
     */
    private static LinearLayout waitForPictures(LinearLayout content, int count) {
        TestSupport.waitFor(() -> content.getChildCount() >= count);
        return content;
    }

    @Test
    public void adPictureListShowsTheCodesPicturesAndEachOpensItsLink() {
        // adCode selects the pictures, and adTitle is expected in the navigation bar.
        Intent start = intent(AdPicListActivity.class).putExtra("adCode", "index-jx").putExtra("adTitle", "精选推荐");
        AdPicListActivity screen = Robolectric.buildActivity(AdPicListActivity.class, start).setup().get();
        LinearLayout pictures = waitForPictures(screen.findViewById(R.id.ad_pic_content), 2);

        assertEquals("精选推荐", ((TextView) screen.findViewById(R.id.nav_bar_tv_center)).getText().toString());
        assertEquals(2, pictures.getChildCount());
        assertEquals(mBase + "cos/img/jx1.png", HomeTestViews.loadedUrl((ImageView) pictures.getChildAt(0)));
        assertEquals(mBase + "cos/img/jx2.png", HomeTestViews.loadedUrl((ImageView) pictures.getChildAt(1)));

        // an in-app link opens the lesson, another link its web page
        pictures.getChildAt(0).performClick();
        // The first picture's link opens lesson v4 in the video player, and the second opens the
        // about page in AdWebActivity with an empty title.
        assertOpened(() -> TenCentSuperVideoPlayActivity.start(screen, "v4", "video"));
        pictures.getChildAt(1).performClick();
        assertOpened(() -> AdWebActivity.start(screen, mBase + "cos/agree/aboutShixue.html", ""));
    }

    @Test
    public void adWebPageLoadsTheAddressWithDomStorage() {
        String url = mBase + "cos/agree/aboutShixue.html";
        Intent start = intent(AdWebActivity.class).putExtra("adUrl", url).putExtra("adTitle", "关于我们");
        AdWebActivity screen = Robolectric.buildActivity(AdWebActivity.class, start).setup().get();
        TestSupport.waitFor(() -> screen.findViewById(R.id.web_view) != null);

        WebView web = screen.findViewById(R.id.web_view);
        assertEquals("关于我们", ((TextView) screen.findViewById(R.id.nav_bar_tv_center)).getText().toString());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Besides loading the passed address, the page must have DOM storage enabled on its
        // WebView settings.
        assertTrue(web.getSettings().getDomStorageEnabled());
    }

    @Test
    public void vipPageShowsTheBenefitPicturesAndItsBackCloses() {
        // Only an ad code is passed here, with no title extra.
        Intent start = intent(VipBenefitActivity.class).putExtra("adCode", "index-hyqy");
        VipBenefitActivity screen = Robolectric.buildActivity(VipBenefitActivity.class, start).setup().get();
        LinearLayout pictures = waitForPictures(screen.findViewById(R.id.vip_benefit_content), 1);

        // the entry icon of the same code is not a picture
        assertEquals(1, pictures.getChildCount());
        assertEquals(mBase + "cos/img/vip1.png", HomeTestViews.loadedUrl((ImageView) pictures.getChildAt(0)));
        pictures.getChildAt(0).performClick();
        assertOpened(() -> AdWebActivity.start(screen, mBase + "cos/agree/aboutShixue.html", ""));

        // The header's left button finishes the screen.
        screen.findViewById(R.id.header_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
