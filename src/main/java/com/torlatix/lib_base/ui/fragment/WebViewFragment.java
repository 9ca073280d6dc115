/*
 * Hosts a WebViewEx that loads a URL taken from the fragment arguments, with a progress bar and a
 * failure view that reloads when tapped. initView reads the arguments, binds the views, configures
 * the web view, notifies the init listener and then loads the URL. WebViewClient callbacks count
 * page starts and finishes and compare them with failure markers set on an error. This decides
 * when the failure view or the page is shown. Subclasses can answer requests themselves through
 * handleShouldInterceptRequest, and listeners receive load completion and scroll-height updates.
 */
package com.torlatix.lib_base.ui.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.torlatix.lib_base.R;
import com.torlatix.lib_base.ui.widget.WebViewEx;
import com.torlatix.lib_util.MyLogUtil;

public class WebViewFragment extends BaseMvpFragment
        implements View.OnClickListener, WebViewEx.ScrollInterface {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_NEED_SUPPORT_ZOOM = "isNeedSupportZoom";

    protected WebViewEx mWebViewEx;
    private ProgressBar mProgressBar;
    private View mWebLoadFailContainer;
    private String mUrl;
    private boolean mNeedSupportZoom;
    private OnInitViewCompleteListener mOnInitViewCompleteListener;
    private OnWebLoadCompleteListener mOnWebLoadCompleteListener;
    private OnWebScrollBottomListener mOnWebScrollBottomListener;

    /**
     * A value of -1 means no failure is pending. onReceivedError sets these markers to the next
     * start and finish numbers, which the page callbacks compare against the counters.
     */
    private int mFailStartNum = -1;
    private int mFailFinishNum = -1;
    private int mStartCount = 0;
    private int mFinishCount = 0;
    /**
     * Counts history updates made before the current page finishes. It is cleared when a new URL
     * is overridden after a page has finished.
     */
    private int mRedirectedCount = 0;//页面是否跳转
    /**
     * Becomes false in onPageStarted and true in onPageFinished, so only the first finish after a
     * start can reveal the page.
     */
    private boolean mHasEnterPageFinished;

    /**
     * Without the zoom flag, initView reads false from getBoolean, so zoom stays off.
     */
    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        WebViewFragment wvFragment = new WebViewFragment();
        wvFragment.setArguments(args);
        return wvFragment;
    }

    public static WebViewFragment newInstance(String url, boolean isNeedSupportZoom) {
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        args.putBoolean(EXTRA_NEED_SUPPORT_ZOOM, isNeedSupportZoom);
        WebViewFragment wvFragment = new WebViewFragment();
        wvFragment.setArguments(args);
        return wvFragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString(EXTRA_URL);
            // getBoolean returns false when the key is absent.
            mNeedSupportZoom = args.getBoolean(EXTRA_NEED_SUPPORT_ZOOM);
        }

        mWebViewEx = $(R.id.web_view);
        mProgressBar = $(R.id.pb_progress);
        mWebLoadFailContainer = $(R.id.web_load_fail_container);
        // Taps on the failure view go to onClick, which reloads the page.
        mWebLoadFailContainer.setOnClickListener(this);

        initWebView();
        // 初始化完成后的回调函数
        if (mOnInitViewCompleteListener != null) {
            // The listener must be set before initView runs. It is called once here, before the
            // first load, so it can still adjust the web view.
            mOnInitViewCompleteListener.onInitViewCompleted(mWebViewEx);
        }
        loadUrl();
    }


    @Override
    public void onDestroy() {
        // The web view is destroyed before the fragment's own teardown so it releases its
        // resources first.
        if (mWebViewEx != null)
            mWebViewEx.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_load_fail_container) {
            refreshWebView();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
    }

    /**
     * Returns true when the back press was used to go back in web history, and false so the host
     * can handle it otherwise.
     */
    public boolean onBackPressed() {
        if (this.mWebViewEx != null && this.mWebViewEx.canGoBack()) {
            this.mWebViewEx.goBack();
            return true;
        }
        return false;
    }
    
    protected void initWebView() {
        if (this.mNeedSupportZoom) {
            WebSettings webSettings = this.mWebViewEx.getSettings();
            webSettings.setBuiltInZoomControls(true); //支持缩放（适配）
            webSettings.setSupportZoom(true); //开启缩放功能
        }
        //设置页面加载进度的回调
        mWebViewEx.setOnPageLoadProgressListener(new WebViewEx.OnLoadProgressListener() {

            @Override
            public void onProgressChanged(int progress) {
                mProgressBar.setProgress(progress);
                // At 100 the bar is hidden and the completion listener notified. Any lower value
                // shows the bar again.
                if (progress >= 100) {
                    //页面加载完成后隐藏进度条
                    mProgressBar.setVisibility(View.GONE);
                    //通知网页加载完成
                    if (mOnWebLoadCompleteListener != null) {
                        mOnWebLoadCompleteListener.onWebLoadCompleted(mWebViewEx);
                    }
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // All load-state tracking below depends on this client's callbacks firing in the usual
        // order: start, any errors, finish.
        mWebViewEx.setWebViewClientExt(new WebViewClient() {

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Below API 21 only this String overload handles requests. From 21 the
                // WebResourceRequest overload does, so the hook runs once per request.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    MyLogUtil.d(TAG, "shouldInterceptRequest url-->" + url);
                    WebResourceResponse response = handleShouldInterceptRequest(view, url);
                    if (response != null) {
                        MyLogUtil.d(TAG, "handleShouldInterceptRequest handled url -->" + url);
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = null;
                    // A null request passes a null URL to the hook.
                    if (request != null) {
                        url = request.getUrl().toString();
                    }
                    MyLogUtil.d(TAG, "shouldInterceptRequest url-->" + url);
                    WebResourceResponse response = handleShouldInterceptRequest(view, url);
                    if (response != null) {
                        MyLogUtil.d(TAG, "handleShouldInterceptRequest handled url -->" + url);
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                //页面加载完成之前发生的跳转计入重定向次数
                if (!mHasEnterPageFinished) {
                    mRedirectedCount++;
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MyLogUtil.d(TAG,"onReceivedError errorCode=" + errorCode + " description=" + description + " failingUrl=" + failingUrl);
                mWebViewEx.setVisibility(View.GONE);
                mWebLoadFailContainer.setVisibility(View.VISIBLE);
                // For an error during the first load (one start, zero finishes), the markers
                // become 2 and 1. That load's finish (count 1) is then not above 1, so the page
                // stays hidden.
                mFailStartNum = mStartCount + 1;
                mFailFinishNum = mFinishCount + 1;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MyLogUtil.d("WebViewFragment", "onPageStarted ：时间戳" + System.currentTimeMillis());
                mStartCount++;
                // A start equal to the marker keeps the failure view shown. A later start hides
                // it. With markers at -1, every start hides it. The web view itself is only shown
                // again in onPageFinished.
                if (mStartCount == mFailStartNum) {
                    mWebViewEx.setVisibility(View.GONE);
                    mWebLoadFailContainer.setVisibility(View.VISIBLE);
                } else if (mStartCount > mFailStartNum) {
                    mWebLoadFailContainer.setVisibility(View.GONE);
                }
                mHasEnterPageFinished = false;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLogUtil.d("WebViewFragment", "onPageFinished:" + "时间戳" + System.currentTimeMillis());
                mFinishCount++;
                // The page is revealed only when the finish count passes the failure marker and no
                // finish has been seen since the last start.
                if (mFinishCount > mFailFinishNum && !mHasEnterPageFinished) {
                    mWebViewEx.setVisibility(View.VISIBLE);
                    mWebLoadFailContainer.setVisibility(View.GONE);
                }
                mHasEnterPageFinished = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当前页面加载完成后，重定向计数清0
                if (mHasEnterPageFinished) {
                    mRedirectedCount = 0;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
//        把webView自带的ScrollInterface接口暴露出来用
        mWebViewEx.setOnCustomScrollChangeListener(this);
    }

    private void refreshWebView() {
        // Clearing the markers lets the reload's start and finish counts exceed them, which
        // restores the page.
        mFailStartNum = -1;
        mFailFinishNum = -1;
        mWebViewEx.reload();
    }

    private void loadUrl() {
        // A null or empty URL loads nothing and leaves the markers as they were.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        mFailStartNum = -1;
        mFailFinishNum = -1;
        mWebViewEx.loadUrl(mUrl);
    }

    /**
     * This needs initView to have run, because it uses mWebViewEx directly.
     */
    public void loadUrl(String url) {
        this.mUrl = url;
        loadUrl();
    }

    public void setOnInitViewCompleteListener(OnInitViewCompleteListener onInitViewCompleteListener) {
        this.mOnInitViewCompleteListener = onInitViewCompleteListener;
    }
    @Override
    public void onSChanged(int newX, int newY, int oldX, int oldY) {
        // Content height multiplied by scale gives the page height in view pixels. Subtracting the
        // view height gives the largest scroll offset. For example, content 2000 at scale 1.5 is
        // 3000, and with a 1000-high view newY can reach 2000 at the bottom.
        float contentHeight = mWebViewEx.getContentHeight() * mWebViewEx.getScale();
        float totalHeight = contentHeight - mWebViewEx.getHeight();
        if (mOnWebScrollBottomListener != null) {
            mOnWebScrollBottomListener.onWebLoadCompletedHeight(newX, newY, oldX, oldY, totalHeight);
        }
        MyLogUtil.d("-" + totalHeight);
    }

    public void setOnWebLoadCompleteListener(OnWebLoadCompleteListener onWebLoadCompleteListener) {
        this.mOnWebLoadCompleteListener = onWebLoadCompleteListener;
    }

    //网页滑动到底部监听
    public void setOnWebScrollBottomListener(OnWebScrollBottomListener mOnWebScrollBottomListener) {
        this.mOnWebScrollBottomListener = mOnWebScrollBottomListener;
    }

    /**
     * 子类复写这个方法，如果有就返回一个加载了的url，否则不处理，返回null即可
     *
     * @param view
     * @param url
     * @return
     */
    protected WebResourceResponse handleShouldInterceptRequest(WebView view, String url) {
        return null;

    }


    // 视图初始化完成后的回调函数
    public interface OnInitViewCompleteListener {
        void onInitViewCompleted(WebView webView);
    }

    /**
     * Receives each scroll change together with the scrollable height, so a listener can tell when
     * newY has reached the bottom.
     */
    public interface OnWebScrollBottomListener {
        void onWebLoadCompletedHeight(int newX, int newY, int oldX, int oldY, float totalHeight);
    }

    /**
     * Called whenever reported progress reaches 100.
     */
    public interface OnWebLoadCompleteListener {
        void onWebLoadCompleted(WebView webView);
    }
}
