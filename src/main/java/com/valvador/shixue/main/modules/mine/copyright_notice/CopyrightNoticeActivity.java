package com.valvador.shixue.main.modules.mine.copyright_notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.torlatix.lib_base.header.LeftIconHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.activity.BaseStatisticsActivity;
import com.torlatix.lib_base.ui.fragment.WebViewFragment;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.valvador.shixue.R;
import com.valvador.shixue.login.iview.ISelectAgreeView;
import com.valvador.shixue.login.presenter.SelectAgreePresenter;
import com.valvador.shixue.login.vo.response.SelectAgreeResponse;

public class CopyrightNoticeActivity extends BaseStatisticsActivity implements ISelectAgreeView {

    public static void start(Context context) {
        Intent intent = new Intent(context, CopyrightNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        LeftIconHeader header = (LeftIconHeader) $(R.id.header);
        header.setTitle(getString(R.string.certification_app));
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        getSelectAgree();
    }

    private SelectAgreePresenter mSelectAgreePresenter;

    private void getSelectAgree() {
        // A new presenter is built when none exists yet or the old one is detached, so a repeated
        // call never goes through a detached presenter.
        if (mSelectAgreePresenter == null || mSelectAgreePresenter.isDetached()) {
            mSelectAgreePresenter = new SelectAgreePresenter(this);
        }
        mSelectAgreePresenter.selectAgree(_this(), "copyrightNotice");
    }

    @Override
    public void onRegisterStart() {

    }

    @Override
    public void onRegisterReturned(SelectAgreeResponse response) {
        // A reply that is not OK, or one without data, returns quietly and leaves the page empty;
        // only onRegisterError closes the screen.
        if (!response.isOK()) {
            return;
        }
        SelectAgreeResponse.DataBean data = response.getData();
        if (data == null) {
            return;
        }
        loadUrl(data.getUrl());
    }

    @Override
    public void onRegisterError(ApiException e) {
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
        finish();
    }

    private WebViewFragment mWebViewFragment;

    private void loadUrl(String url) {
        if (mWebViewFragment == null) {
            // The URL reaches newInstance only when the fragment is first created; a later call
            // reuses that instance as it is.
            mWebViewFragment = WebViewFragment.newInstance(url, true);
        }
        // Registered before the transaction is committed, so it is already in place when the
        // fragment reports its WebView ready.
        mWebViewFragment.setOnInitViewCompleteListener(new WebViewFragment.OnInitViewCompleteListener() {
            @Override
            public void onInitViewCompleted(WebView mWebView) {
                // WebView leaves DOM storage (localStorage and sessionStorage) off by default;
                // pages that depend on it would fail without this.
                mWebView.getSettings().setDomStorageEnabled(true);
            }
        });
        // The reply is asynchronous and may arrive after the activity saved its state, where a
        // plain commit() would throw IllegalStateException.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.web_view_fragment_container, mWebViewFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initData() {
    }

    @Override
    public int layoutId() {
        return R.layout.activity_copyright_notice;
    }
}
