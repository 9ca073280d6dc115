/*
 * A WebView that turns on JavaScript and keeps link navigation inside the view through a plain
 * WebViewClient. It forwards load progress and scroll offsets to optional listeners. The callbacks
 * read both listeners from fields, so they can be set or replaced at any time, and setting null
 * stops the callback.
 */
package com.torlatix.lib_base.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript on, pages opening inside it, and listeners for load progress and
 * scrolling.
 */
public class WebViewEx extends WebView {
    private OnLoadProgressListener mOnLoadProgressListener;
    private ScrollInterface mScrollInterface;

    public WebViewEx(Context context) {
        // Passing null attrs leads to the two-argument constructor, so views made from code and
        // views made from XML get the same setup.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mOnLoadProgressListener != null) {
                    // The value is passed on unchanged, as WebChromeClient reports it, from 0 to
                    // 100.
                    mOnLoadProgressListener.onProgressChanged(newProgress);
                }
            }
        });
    }

    public void setOnPageLoadProgressListener(OnLoadProgressListener listener) {
        mOnLoadProgressListener = listener;
    }

    /**
     * Replaces the client that keeps navigation inside this view.
     */
    public void setWebViewClientExt(WebViewClient client) {
        // Progress reports still arrive after this, because they come from the WebChromeClient set
        // in the constructor and not from this client.
        setWebViewClient(client);
    }

    public void setOnCustomScrollChangeListener(ScrollInterface scrollInterface) {
        mScrollInterface = scrollInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt are
            // the previous ones, passed on in the order newX, newY, oldX, oldY.
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    public interface OnLoadProgressListener {
        void onProgressChanged(int progress);
    }

    public interface ScrollInterface {
        void onSChanged(int newX, int newY, int oldX, int oldY);
    }
}
