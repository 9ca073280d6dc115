/*
 * Tests the certificates screen, which lists the logged-in user's credential pictures from the
 * stub server or shows an empty hint when there are none. open() builds the activity with the
 * title extra, and each test logs in its own user so only the credentials it adds are listed.
 */
package com.valvador.shixue.main.modules.mine.my_credentials;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.stubserver.Credential;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.valvador.shixue.main.modules.mine.MineTestKit.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** My credentials, the certificate pictures of the user. */
@RunWith(RobolectricTestRunner.class)
public class MyCredentialsActivityTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    private MyCredentialsActivity open() {
        // The title arrives as an intent extra, and the header check below reads it back.
        Intent intent = new Intent(mContext, MyCredentialsActivity.class).putExtra("title", mContext.getString(R.string.my_credentials));
        return Robolectric.buildActivity(MyCredentialsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCertificatePictures() {
        User user = MineTestKit.loginAsNewUser("持证人");
        Store store = TestSupport.server().store();
        // Two credentials for this user are added under the store's lock, each pointing at a file
        // address built by fileUrl.
        synchronized (store) {
            for (String key : new String[]{"img/cert1.png", "img/cert2.png"}) {
                Credential credential = new Credential();
                credential.userId = user.userId;
                credential.url = store.fileUrl(key);
                store.credentials.add(credential);
            }
        }
        MyCredentialsActivity activity = open();
        assertNotNull(findText(activity.findViewById(R.id.header), mContext.getString(R.string.my_credentials)));
        RecyclerView list = activity.findViewById(R.id.rv_credentials);
        // Both rows must exist before their pictures are awaited, since getChildAt only reads
        // laid-out children.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ImageView picture = list.getChildAt(i).findViewById(R.id.iv_Credentials);
            // Each picture loads on its own, so every drawable is awaited separately.
            TestSupport.waitFor(() -> picture.getDrawable() != null);
        }
        // With rows shown, the empty view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void withoutCertificatesShowsTheEmptyHint() {
        MineTestKit.loginAsNewUser("无证书");
        MyCredentialsActivity activity = open();
        View empty = activity.findViewById(R.id.empty_view);
        // A fresh user has no credentials, so the empty view's hint text appears and the scrolling
        // content is hidden.
        TestSupport.waitFor(() -> findText(empty, mContext.getString(R.string.no_credentials_hint)) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.nest_scroll).getVisibility());
    }
}
