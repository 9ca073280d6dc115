package com.valvador.shixue.main.modules.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvador.shixue.TestSupport;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the mine tests share: a logged-in user of their own on the stand-in server (so no test
 * changes a seed user), finding views by the text they show, tapping them, and the screen started
 * next.
 */
public final class MineTestKit {
    private static final Random RANDOM = new Random();

    private MineTestKit() {
    }

    /** Adds a student with this nickname to the stand-in server and logs the app in as that student. */
    public static User loginAsNewUser(String nickName) {
        User user = newUser(nickName);
        TestSupport.loginAs(user.phone, user.password);
        return user;
    }

    /** Adds a student with this nickname (and a phone no one has) to the stand-in server. */
    public static User newUser(String nickName) {
        Store store = TestSupport.server().store();
        User user = new User();
        synchronized (store) {
            do {
                user.phone = String.format("137%08d", RANDOM.nextInt(100_000_000));
            } while (store.userByPhone(user.phone) != null);
            for (User other : store.users) {
                user.userId = Math.max(user.userId, other.userId + 1);
            }
            user.password = "abc123456";
            user.type = "student";
            user.nickName = nickName;
            user.sex = "1";
            user.authentication = "0";
            store.users.add(user);
        }
        return user;
    }

    /** Lets pending work, layout passes and short delays run. */
    public static void settle() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(300));
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, texts);
            }
        }
    }

    /** The row of a list (its child) that shows text. */
    public static View row(ViewGroup list, String text) {
        View view = findText(list, text);
        assertNotNull("no row shows " + text, view);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps what shows text: the nearest view from that text up that reacts to a tap. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners()) {
            assertNotNull("nothing to tap around " + text, view.getParent());
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Pulls the content of a refresh layout up past its footer and lets go, as a finger would. */
    public static void pullUp(View refreshLayout) {
        long time = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float from = refreshLayout.getHeight() * 0.8f;
        float step = 60 * refreshLayout.getResources().getDisplayMetrics().density;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x,
                    from - i * step, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x,
                from - 10 * step, 0));
        settle();
    }

    /** The content of the latest dialog on screen that holds a view with this id, or null. */
    public static View shownDialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.getWindow().getDecorView();
        }
        return null;
    }

    /** The content of the dialog shown last. */
    public static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next screen the app started, or null. */
    public static String nextStartedClass() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Drops the screens started so far. */
    public static void clearStarted() {
        while (nextStarted() != null) {
            // drained
        }
    }
}
