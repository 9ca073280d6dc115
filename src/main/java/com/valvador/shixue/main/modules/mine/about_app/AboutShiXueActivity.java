/*
 * Shows the about-app page as a web page whose address comes from the server. On view setup it
 * asks SelectAgreePresenter for the document of type "aboutShixue" and receives the result through
 * the onRegister callbacks. A successful response with a data block puts a WebViewFragment for the
 * returned URL into the container. An error shows its message as a toast and closes the activity,
 * as does the header's left icon.
 */
package com.valvador.shixue.main.modules.mine.about_app;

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

public class AboutShiXueActivity extends BaseStatisticsActivity implements ISelectAgreeView {

    private SelectAgreePresenter mSelectAgreePresenter;
    private WebViewFragment mWebViewFragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutShiXueActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        LeftIconHeader header = $(R.id.header);
        header.setTitle(getString(R.string.about_app));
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

    private void getSelectAgree() {
        // A presenter that is missing or detached is replaced, so a repeated request always goes
        // through a live one.
        if (mSelectAgreePresenter == null || mSelectAgreePresenter.isDetached()) {
            mSelectAgreePresenter = new SelectAgreePresenter(this);
        }
        String msgType = "aboutShixue";
        mSelectAgreePresenter.selectAgree(_this(), msgType);
    }

    @Override
    public void onRegisterStart() {

    }

    @Override
    public void onRegisterReturned(SelectAgreeResponse response) {
        // A non-OK response or a missing data block leaves the page blank with no message; only
        // onRegisterError toasts and finishes.
        if (!response.isOK()) {
            return;
        }
        SelectAgreeResponse.DataBean dataBean = response.getData();
        if (dataBean == null) return;
        String url = dataBean.getUrl();
        loadUrl(url);
    }

    @Override
    public void onRegisterError(ApiException e) {
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
        finish();
    }

    private void loadUrl(String url) {
        // The fragment is built once, with the first URL; a later call reuses that instance, so a
        // different URL passed here does not reach newInstance.
        if (mWebViewFragment == null) {
            mWebViewFragment = WebViewFragment.newInstance(url, true);
        }
        mWebViewFragment.setOnInitViewCompleteListener(new WebViewFragment.OnInitViewCompleteListener() {
            @Override
            public void onInitViewCompleted(WebView webView) {
                // The WebView only exists once the fragment has built its views, so DOM storage is
                // switched on from this callback.
                webView.getSettings().setDomStorageEnabled(true);
            }
        });
        // commitAllowingStateLoss lets the replace run even if the response arrives after the
        // activity saved its state, at the cost of the transaction not being restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_view_fragment_container, mWebViewFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_about_torlatix;
    }
}
