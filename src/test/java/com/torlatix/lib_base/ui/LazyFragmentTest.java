package com.torlatix.lib_base.ui;

import androidx.fragment.app.FragmentActivity;

import com.torlatix.lib_base.R;
import com.torlatix.lib_base.ui.fragment.LazyBaseMvpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LazyFragmentTest {

    public static class Page extends LazyBaseMvpFragment {
        int loads;

        @Override
        public int layoutId() {
            return R.layout.layout_loading_dialog;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initEvent() {
        }

        @Override
        protected void onRealViewLoaded() {
            loads++;
        }
    }

    @Test
    public void realViewLoadsOnceWhenFirstVisible() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Page page = new Page();
        page.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("not loaded while hidden in a pager", 0, page.loads);

        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        assertEquals(1, page.loads);
    }
}
