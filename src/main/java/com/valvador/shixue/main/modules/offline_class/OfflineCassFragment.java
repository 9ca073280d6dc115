/*
 * Screen fragment that hands its layout resource to the base fragment and leaves its view, event
 * and data hooks empty, so it adds no behaviour of its own.
 */
package com.valvador.shixue.main.modules.offline_class;

import android.os.Bundle;

import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.valvador.shixue.R;

public class OfflineCassFragment extends BaseMvpFragment {


    /**
     * Attaches an empty Bundle, so getArguments() returns a non-null Bundle with no keys set.
     */
    public static OfflineCassFragment newInstance() {
        Bundle args = new Bundle();
        OfflineCassFragment fragment = new OfflineCassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_offline_class;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
