/*
 * Declares the hooks a fragment supplies: its layout id plus view, data and event setup.
 */
package com.torlatix.lib_base.ui.fragment;

public interface IBaseFragment {

    int layoutId();

    void initView();

    void initData();

    void initEvent();

}
