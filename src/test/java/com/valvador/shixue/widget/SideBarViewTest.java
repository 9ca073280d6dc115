/*
 * Checks how SideBarView draws by handing draw a Canvas subclass that counts filled paths and
 * records the y of each drawText call instead of painting. barIn adds a 28 by 540 pixel bar to a
 * FrameLayout and runs one measure and layout pass. layOut repeats that pass after the bar
 * changes. One test touches the right edge and, after a second of animation time, expects two
 * filled paths. The other sets five letters and expects the last one to be drawn low in the bar.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The letter index beside the famous-teacher list: the touch bubble and the letters' places. */
@RunWith(RobolectricTestRunner.class)
public class SideBarViewTest {
    /**
     * The bar's size in pixels; parents are measured EXACTLY to it and Recorder's bitmap matches
     * it.
     */
    private static final int WIDTH = 28;
    private static final int HEIGHT = 540;

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Records where letters are written and how many shapes are filled. */
    private static final class Recorder extends Canvas {
        /**
         * Only y is kept; the x positions are not checked.
         */
        final List<Float> letterYs = new ArrayList<>();
        int paths;

        Recorder() {
            super(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Nothing is painted; the call is only recorded.
            letterYs.add(y);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            paths++;
        }
    }

    /** Runs the layout pass its parent runs, which measures the bar again only when asked to. */
    private static void layOut(FrameLayout parent) {
        // EXACTLY specs fix the parent at WIDTH by HEIGHT whatever its children ask for.
        parent.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, WIDTH, HEIGHT);
    }

    private SideBarView barIn(FrameLayout parent) {
        SideBarView bar = new SideBarView(mContext);
        // The bar gets the same fixed size as its parent.
        parent.addView(bar, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
        layOut(parent);
        return bar;
    }

    @Test
    public void aBarMadeInCodeTakesATouchAtItsEdgeAndOpensTheWaveAroundTheBall() {
        SideBarView bar = barIn(new FrameLayout(mContext));
        long now = SystemClock.uptimeMillis();
        // x = WIDTH - 1 is the last pixel column, the bar's very edge, and the last argument is
        // the meta state; true means the bar took the touch.
        assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, WIDTH - 1, 100, 0)));
        // A second of main-looper time lets any opening animation run to its end before drawing.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));

        Recorder canvas = new Recorder();
        bar.draw(canvas);
        // Two filled paths are expected once the touch has been handled.
        assertEquals("the wave and the ball", 2, canvas.paths);
    }

    @Test
    public void fewerLettersShareTheWholeHeight() {
        FrameLayout parent = new FrameLayout(mContext);
        SideBarView bar = barIn(parent);
        // Five letters in place of the bar's own list.
        bar.setLetters(Arrays.asList("A", "B", "C", "D", "E"));
        // Laid out again so the bar spaces the new letters over its height.
        layOut(parent);

        Recorder canvas = new Recorder();
        bar.draw(canvas);
        assertEquals(5, canvas.letterYs.size());
        // With five letters over 540 px, the last one's y must exceed 378 (70 % of 540), so the
        // letters spread over the whole height.
        assertTrue("the last letter sits in the lower part: " + canvas.letterYs,
                canvas.letterYs.get(4) > HEIGHT * 0.7f);
    }
}
