/*
 * Drives the two-tab extension centre screen under Robolectric against a stub server whose store
 * supplies the user, the poster and invite pictures and the links. Each test logs in a fresh user,
 * opens the activity, taps a tab through page() and waits for the card pager through firstCard().
 * It then either reads the card's QR bitmap back with decode(), or taps save, copy or share and
 * checks toasts, the clipboard, broadcasts and the number of files in the public Pictures folder.
 * Tests that replace dictionary lists in the store put the originals back in finally, so later
 * tests see them unchanged.
 */
package com.valvador.shixue.main.modules.mine.extension_center;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.stubserver.DictItem;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static com.valvador.shixue.main.modules.mine.MineTestKit.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ExtensionCenterFragment (first tab of the extension centre, 我要推广) and invite friends (InviteFriendFragment, second tab). */
@RunWith(RobolectricTestRunner.class)
public class ExtensionCenterTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * The stub server's store, read and changed directly by the tests that replace the picture
     * lists.
     */
    private final Store mStore = TestSupport.server().store();
    /**
     * Set fresh in setup; its phone goes into the expected invite link and its userId into the
     * expected pay link.
     */
    private User mUser;
    /**
     * Public Pictures folder that a saved card is expected to land in; savedPictures counts its
     * files.
     */
    private File mPictures;

    @Before
    public void logInWithStorage() {
        mUser = MineTestKit.loginAsNewUser("推广员");
        // The save buttons write to external storage, so the permission is granted before any
        // activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mPictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Created up front so the folder exists before the first save, and savedPictures counts in
        // the same directory the saves use.
        mPictures.mkdirs();
    }

    /** The text a QR code shows, read back from its pixels. */
    private static String decode(Bitmap qr) throws Exception {
        // One int per pixel in ARGB form, the layout RGBLuminanceSource takes; a 200 by 200 code
        // fills 40000 entries.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // PURE_BARCODE tells the reader the bitmap holds only the code, with no surrounding
        // picture to search.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Waits for the share cards of the page and returns the one shown first. */
    private static View firstCard(View page) {
        ViewPager cards = page.findViewById(R.id.vp_card);
        // The pager adds its children after the data arrives, so both an adapter and at least one
        // child must exist before child 0 is read.
        TestSupport.waitFor(() -> cards.getAdapter() != null && cards.getChildCount() > 0);
        MineTestKit.settle();
        return cards.getChildAt(0);
    }

    /** Taps a tab and returns its page: the promote page is the pager's first, the invite page its second. */
    private static View page(ExtensionCenterActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        // Fragments are indexed in pager order, so the invite tab maps to 1 and every other tab id
        // to 0.
        return activity.getSupportFragmentManager().getFragments().get(tabId == R.id.tv_invite ? 1 : 0).getView();
    }

    private int savedPictures() {
        File[] files = mPictures.listFiles();
        // listFiles gives null when the folder is missing or unreadable; counting that as 0 keeps
        // the before and after difference usable.
        return files == null ? 0 : files.length;
    }

    @Test
    public void inviteCardsCarryTheInviteQrCodeAndSaveWritesThePicture() throws Exception {
        ExtensionCenterActivity activity = Robolectric.buildActivity(ExtensionCenterActivity.class).setup().get();
        View page = page(activity, R.id.tv_invite);
        View card = firstCard(page);
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_er_wei)).getDrawable()).getBitmap();
        // The invite link carries the user's phone number, while the pay link in the promote test
        // carries the userId.
        assertEquals("http://share.example/register?userId=" + mUser.phone, decode(qr));

        // Counted before the click so the check below is a difference and ignores files that
        // earlier saves left.
        int before = savedPictures();
        page.findViewById(R.id.save_img).performClick();
        // Saving finishes asynchronously; the toast is the signal that it has ended.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存至" + mPictures.getAbsolutePath() + "文件夹", ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedPictures() - before);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The media scan request sent after the save is expected to be the latest broadcast; its
        // data URI names the written file, which must be non-empty and sit directly in Pictures.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
        assertEquals(mPictures, new File(scan.getData().getPath()).getParentFile());
    }

    @Test
    public void shareNeedsWeChatAndThenHandsThePictureToTheShareService() {
        ExtensionCenterActivity activity = Robolectric.buildActivity(ExtensionCenterActivity.class).setup().get();
        View page = page(activity, R.id.tv_invite);
        // Cards must be loaded before the share buttons have a picture to work with.
        firstCard(page);

        // With the checked package not installed, the tap only shows the install hint and opens
        // the store page for that package.
        page.findViewById(R.id.share_wx).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mContext.getString(R.string.install_wechat_client_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.tencent.mm", nextStarted().getDataString());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager makes the install check pass for
        // the second tap.
        shadowOf(mContext.getPackageManager()).installPackage(weChat);
        // Cleared so the null check below shows that the second tap produced no hint at all.
        ShadowToast.reset();
        int before = savedPictures();
        page.findViewById(R.id.share_wx_ciecle).performClick();
        // Sharing writes the picture into Pictures first, so a new file there shows the picture
        // reached the share step.
        TestSupport.waitFor(() -> savedPictures() > before);
        MineTestKit.settle();
        assertNull("no install hint", ShadowToast.getTextOfLatestToast());
        // No further activity start means the store page was not opened again.
        assertNull("no app store", nextStarted());
    }

    @Test
    public void extensionCenterFragmentShowsThePayLinkAndCopiesIt() throws Exception {
        ExtensionCenterActivity activity = Robolectric.buildActivity(ExtensionCenterActivity.class).setup().get();
        View page = page(activity, R.id.tv_extension);
        View card = firstCard(page);

        // The pay link is built from the userId; the same string is expected in the text field, in
        // the QR code and on the clipboard.
        String link = "http://share.example/payWeb?userId=" + mUser.userId;
        assertEquals(link, ((TextView) page.findViewById(R.id.tv_url)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_er_wei)).getDrawable()).getBitmap();
        assertEquals(link, decode(qr));

        page.findViewById(R.id.copy_container).performClick();
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying places the link as the first item of the primary clip.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(mContext.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        int before = savedPictures();
        page.findViewById(R.id.save_img).performClick();
        // Only the prefix is matched here; the full folder path after it is checked in the invite
        // test.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
        assertEquals(before + 1, savedPictures());
    }

    @Test
    public void aPosterThatIsNoPictureFailsToSaveAndClosesTheLoadingDialog() {
        // Kept so finally can put the original posters back into the store.
        List<DictItem> posters = mStore.dicts.get("fenxiao_img");
        DictItem notAPicture = new DictItem();
        // An address on the stub server that is not a picture, so loading it for the save must
        // fail.
        notAPicture.dictValue = mStore.base + "system/dict/data/type/fenxiao_img";
        mStore.dicts.put("fenxiao_img", Collections.singletonList(notAPicture));
        try {
            ExtensionCenterActivity activity = Robolectric.buildActivity(ExtensionCenterActivity.class).setup().get();
            View page = page(activity, R.id.tv_extension);
            firstCard(page);
            page.findViewById(R.id.save_img).performClick();
            TestSupport.waitFor(() -> mContext.getString(R.string.save_image_failed).equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog opened for the save must be closed again after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            mStore.dicts.put("fenxiao_img", posters);
        }
    }

    @Test
    public void picturesWithBlankLinksLeaveBothPagesWithoutCards() {
        List<DictItem> posters = mStore.dicts.get("fenxiao_img");
        List<DictItem> invites = mStore.dicts.get("shareImg");
        DictItem blank = new DictItem();
        // One item with an empty link goes into both dictionaries, and neither page may build a
        // card from it.
        blank.dictValue = "";
        mStore.dicts.put("fenxiao_img", Collections.singletonList(blank));
        mStore.dicts.put("shareImg", Collections.singletonList(blank));
        // a crash while a reply is handled ends up here, where a device would stop the app
        List<Throwable> crashes = new ArrayList<>();
        // RxJava sends errors it cannot deliver to a subscriber to this global handler; collecting
        // them lets the test assert that none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ExtensionCenterActivity activity = Robolectric.buildActivity(ExtensionCenterActivity.class).setup().get();
            for (int tab : new int[]{R.id.tv_extension, R.id.tv_invite}) {
                ViewPager cards = page(activity, tab).findViewById(R.id.vp_card);
                // Only the adapter is awaited, because zero children is the expected result.
                TestSupport.waitFor(() -> cards.getAdapter() != null);
                MineTestKit.settle();
                assertEquals(0, cards.getChildCount());
            }
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Passing null restores RxJava's default handling so the collector does not carry over
            // into later tests.
            RxJavaPlugins.setErrorHandler(null);
            mStore.dicts.put("fenxiao_img", posters);
            mStore.dicts.put("shareImg", invites);
        }
    }
}
