/*
 * Fragment that shows the fragment_ask_answer layout through layoutId. initView, initEvent and
 * initData have empty bodies, so it adds no views, listeners or data of its own.
 */
package com.valvador.shixue.main.modules.ask;

import android.os.Bundle;

import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.valvador.shixue.R;

public class AskAnswerFragment extends BaseMvpFragment {


    /**
     * Attaches an empty Bundle, so getArguments() on the new fragment returns that Bundle rather
     * than null.
     */
    public static AskAnswerFragment newInstance() {
        Bundle args = new Bundle();

        AskAnswerFragment fragment = new AskAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_ask_answer;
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
