package com.valvador.shixue.main.modules.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.main.modules.fen_lei.AreaTestViews;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * What the home tests share: the main screen with its home tab, the pages of the home tabs, and
 * checking which screen a tap opened.
 */
final class HomeTestViews {

    private HomeTestViews() {
    }

    /** Starts the main screen (home tab shown) and waits until the column tabs are built. */
    static XShiMainActivity startHome() {
        XShiMainActivity main = Robolectric.buildActivity(XShiMainActivity.class).setup().get();
        TestSupport.waitFor(() -> pager(main).getAdapter() != null && pager(main).getAdapter().getCount() > 3);
        AreaTestViews.settle();
        AreaTestViews.clearStarted();
        return main;
    }

    static ViewPager pager(XShiMainActivity main) {
        return main.findViewById(R.id.homepage_view_pager);
    }

    /** The page of home tab index, shown (selected) and laid out. */
    static View page(XShiMainActivity main, int index) {
        ViewPager pager = pager(main);
        pager.setCurrentItem(index, false);
        AreaTestViews.settle();
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
        assertNotNull(page);
        return page;
    }

    /**
     * Waits until the list has at least count rows of data (a reply from the server arrived); a
     * loading view shown meanwhile is no row.
     */
    static void waitForRows(RecyclerView list, int count) {
        TestSupport.waitFor(() -> list.getAdapter() != null && rows(list.getAdapter()) >= count);
        AreaTestViews.settle();
    }

    private static int rows(RecyclerView.Adapter<?> adapter) {
        return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size()
                : adapter.getItemCount();
    }

    /**
     * Asserts that the next started screen is the one the app's own start method makes with these
     * arguments (same screen, same extras).
     */
    static void assertOpened(Runnable expectedStart) {
        AreaTestViews.settle();
        Intent actual = AreaTestViews.nextStarted();
        assertNotNull("no screen was opened", actual);
        expectedStart.run();
        Intent expected = AreaTestViews.nextStarted();
        assertEquals(expected.getComponent(), actual.getComponent());
        assertEquals(keys(expected), keys(actual));
        if (expected.getExtras() != null) {
            for (String key : expected.getExtras().keySet()) {
                assertEquals(key, expected.getExtras().get(key), actual.getExtras().get(key));
            }
        }
    }

    private static Set<String> keys(Intent intent) {
        return intent.getExtras() == null ? Collections.emptySet() : intent.getExtras().keySet();
    }

    /** The address the image view was last asked to show (its Glide request's model). */
    static Object loadedUrl(ImageView view) {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertNotNull("no picture requested", request);
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The texts of the TextViews with this id in every row of the list, in order; each row is
     * scrolled into view first (rows off the screen have no views).
     */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = find(list, i);
            // the last row may be a paging footer that has just gone
            if (row == null && i >= list.getAdapter().getItemCount() - 1) break;
            assertNotNull("no row " + i, row);
            texts.addAll(AreaTestViews.texts(row, id));
        }
        return texts;
    }

    /**
     * The shown texts that are among the known ones, in the order shown: what other tests add to
     * the shared server is left out.
     */
    static List<String> known(List<String> shown, List<String> known) {
        List<String> kept = new ArrayList<>(shown);
        kept.retainAll(known);
        return kept;
    }

    /** The view of row position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        View row = find(list, position);
        assertNotNull("no row " + position, row);
        return row;
    }

    private static View find(RecyclerView list, int position) {
        for (int attempt = 0; attempt < 5; attempt++) {
            if (position >= list.getAdapter().getItemCount()) return null;
            list.scrollToPosition(position);
            AreaTestViews.settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) return holder.itemView;
        }
        return null;
    }

    /** Scrolls to the row that shows text and taps it (see AreaTestViews.tap). */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = find(list, i);
            if (row != null && AreaTestViews.findText(row, text) != null) {
                AreaTestViews.tap(row, text);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
