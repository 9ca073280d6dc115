// Stand-in for XTabLayout (com.androidkun.xtablayout): the tab strip is material's TabLayout, which
// already has setupWithViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
