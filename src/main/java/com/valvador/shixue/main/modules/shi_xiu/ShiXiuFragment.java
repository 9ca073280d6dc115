/*
 * Screen fragment that only supplies its layout resource to the base fragment; the view, event and
 * data setup hooks are left empty.
 */
package com.valvador.shixue.main.modules.shi_xiu;

import android.os.Bundle;

import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.valvador.shixue.R;

public class ShiXiuFragment extends BaseMvpFragment {


    /**
     * Gives the fragment an empty argument Bundle, so getArguments() is non-null but carries no
     * keys.
     */
    public static ShiXiuFragment newInstance() {
        Bundle args = new Bundle();

        ShiXiuFragment fragment = new ShiXiuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_shi_xiu;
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
