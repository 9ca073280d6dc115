// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry
// here serves (the served 2.x kernel is built on the old support library and cannot load beside
// AndroidX). Written from the callers in this tree.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer shows while the content is pulled. This stand-in slides the header or
 * footer in next to the content for both styles.
 */
public enum SpinnerStyle {
    Translate,
    Scale
}
