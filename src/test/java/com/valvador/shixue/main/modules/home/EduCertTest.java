/*
 * Robolectric tests of the certificate screen. Each test logs in, opens EduCertActivity and waits
 * for two thumbnail rows. The tests then check that tapping a thumbnail moves the banner and
 * raises that thumbnail's card, and that moving the banner raises the matching card. Tapping the
 * banner must start EduCertDetailActivity with the shown certificate in the "cert" extra. The
 * detail tests build the detail screen from that started Intent, so which certificate it shows
 * depends on the banner page at the moment of the tap.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.demo.play.SuperPlayerView;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.fen_lei.AreaTestViews;
import com.valvador.shixue.main.modules.home.response.bean.EduCertBean;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.valvador.shixue.main.modules.home.HomeTestViews.row;
import static com.valvador.shixue.main.modules.home.HomeTestViews.rowTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The education certificates (banner and thumbnails in step); a certificate's detail. */
@RunWith(RobolectricTestRunner.class)
public class EduCertTest {
    /**
     * Set again before each test from the activity just built, so the helpers below always read
     * the screen under test.
     */
    private EduCertActivity mScreen;
    private Banner mBanner;
    private RecyclerView mThumbs;

    @Before
    public void openCertificates() {
        TestSupport.loginAs("13800000000", "abc123456");
        mScreen = Robolectric.buildActivity(EduCertActivity.class).setup().get();
        mBanner = mScreen.findViewById(R.id.edu_cert_banner);
        mThumbs = mScreen.findViewById(R.id.edu_cert_rv);
        // Waiting for two rows keeps the asserts from running against a list that is still empty
        // while the reply loads.
        HomeTestViews.waitForRows(mThumbs, 2);
    }

    /**
     * A thumbnail counts as selected when its card's elevation is above zero. The tests expect
     * exactly one raised card, e.g. raised(1) true and raised(0) false after the second thumbnail
     * is tapped.
     */
    private boolean raised(int thumb) {
        return ((CardView) row(mThumbs, thumb).findViewById(R.id.item_edu_cert_card)).getCardElevation() > 0;
    }

    /** Taps the banner's shown picture and returns the detail screen it asked for. */
    private Intent tapBanner() {
        // ViewPager2's first child is its inner RecyclerView. Reaching it lets the test click the
        // shown page's view holder directly.
        RecyclerView pages = (RecyclerView) mBanner.getViewPager2().getChildAt(0);
        // Settling first lets layout place the current page; until then the holder lookup below
        // can come back null.
        AreaTestViews.settle();
        // The holder is looked up by the pager's own current position, the page actually on
        // screen.
        pages.findViewHolderForAdapterPosition(mBanner.getViewPager2().getCurrentItem()).itemView.performClick();
        Intent next = AreaTestViews.nextStarted();
        assertNotNull(next);
        // Checks the started screen by class name before the caller reads its extras.
        assertEquals(EduCertDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void bannerAndThumbnailsStayInStepAndTheBannerOpensTheDetail() {
        // Thumbnails appear in the order the server lists the certificates, and the first card
        // starts out raised.
        assertEquals(asList("书法等级证书", "美术教师资格"), rowTexts(mThumbs, R.id.item_edu_cert_tv));
        assertEquals(2, mBanner.getRealCount());
        assertTrue(raised(0));

        // Tapping the second thumbnail must move the banner to page 1 and move the raised card
        // with it.
        row(mThumbs, 1).performClick();
        AreaTestViews.settle();
        assertEquals(1, mBanner.getCurrentItem());
        assertTrue(raised(1) && !raised(0));

        // the banner moved back to the first picture (as a swipe does)
        mBanner.setCurrentItem(0, true);
        // Settling lets the banner's page-change callback run before the cards are checked.
        AreaTestViews.settle();
        assertTrue(raised(0) && !raised(1));
        // The extra carries the whole certificate bean, so the detail screen needs no further
        // lookup to get the title.
        assertEquals("书法等级证书", ((EduCertBean) tapBanner().getSerializableExtra("cert")).getTitle());
    }

    @Test
    public void detailShowsTheHtmlAndPlaysTheVideoUntilPaused() {
        // The stub server's address prefix, which the expected picture and video URLs below are
        // built on.
        String base = TestSupport.server().store().base;
        // The Intent from the banner tap is what the detail activity is started with, so it
        // receives the first certificate.
        ActivityController<EduCertDetailActivity> controller =
                Robolectric.buildActivity(EduCertDetailActivity.class, tapBanner()).setup();
        EduCertDetailActivity detail = controller.get();

        assertEquals("书法等级证书", ((TextView) detail.findViewById(R.id.edu_cert_detail_tv_title)).getText().toString());
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the page is
        // checked as an HTML string.
        String html = shadowOf((WebView) detail.findViewById(R.id.edu_cert_detail_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("通过书法等级考试可获得此证书。"));
        // pictures fill the page width
        assertTrue(html, html.contains("<img src=\"" + base + "cos/img/edu1.png\" style=\"width:100%\">"));
        SuperPlayerView player = detail.findViewById(R.id.edu_cert_detail_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player is given the video URL resolved against the same server base.
        assertEquals(base + "cos/media/edu1.mp4", player.getPlayerModel().url);
        // After setup the player reports state 1; the test expects state 2 once the activity is
        // paused.
        assertEquals(1, player.getPlayState());

        // Drives the activity through onPause, which must also pause the player.
        controller.pause();
        assertEquals(2, player.getPlayState());
    }

    @Test
    public void detailOfACertificateWithoutVideoHidesThePlayer() {
        // Selects the second certificate first, so the banner shows it when tapBanner taps.
        row(mThumbs, 1).performClick();
        AreaTestViews.settle();
        EduCertDetailActivity detail = Robolectric.buildActivity(EduCertDetailActivity.class, tapBanner()).setup().get();

        assertEquals("美术教师资格", ((TextView) detail.findViewById(R.id.edu_cert_detail_tv_title)).getText().toString());
        // This certificate has no video, so the player view is taken out of the layout entirely.
        assertEquals(View.GONE, detail.findViewById(R.id.edu_cert_detail_player).getVisibility());
    }
}
