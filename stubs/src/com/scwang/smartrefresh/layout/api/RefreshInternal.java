// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry
// here serves (the served 2.x kernel is built on the old support library and cannot load beside
// AndroidX). Written from the callers in this tree.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * What a SmartRefreshLayout needs from its header or footer: the view it shows and the state
 * changes to display.
 */
public interface RefreshInternal {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
