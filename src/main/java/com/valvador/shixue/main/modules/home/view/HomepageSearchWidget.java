/*
 * Inflates the home page search bar layout into this RelativeLayout and paints it with the accent
 * color. The two shorter constructors chain into the three-argument one, so the same setup runs
 * whether the view is created in code or from XML.
 */
package com.valvador.shixue.main.modules.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvador.shixue.R;

/**
 * @description: 主页搜索框
 */

public class HomepageSearchWidget extends RelativeLayout {

    public HomepageSearchWidget(Context context) {
        this(context, null);
    }

    public HomepageSearchWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageSearchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children directly to the widget.
        LayoutInflater.from(context).inflate(R.layout.widget_homepage_search, this);
        setBackgroundResource(R.color.colorAccent);
        findViewById(R.id.homepage_search_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
