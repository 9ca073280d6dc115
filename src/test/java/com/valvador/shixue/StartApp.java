package com.valvador.shixue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * The start: the stand-in server, then the app from its launcher intent (XShiApplication from the
 * manifest, then the launcher activity, the start screen), a PNG of its picture in
 * target/start.png, and the screen it goes on to. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        ImageView picture = activity.findViewById(R.id.iv_splash);
        TestSupport.waitFor(() -> picture.getDrawable() != null);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the start screen goes on once its picture has been shown a while
        TestSupport.waitFor(() -> {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
            return activity.isFinishing();
        });
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("first screen: " + activity.getClass().getName() + ", picture: " + png.getAbsolutePath()
                + ", next screen: " + next.getComponent().getClassName());
        assertTrue(png.length() > 0);
    }
}
