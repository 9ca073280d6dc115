/*
 * Shows an agreement page. The type string from the launching intent goes to SelectAgreePresenter,
 * and the URL in its reply is loaded into a WebViewFragment placed in the layout's container. A
 * reply that is not OK or has no data, or a request error, shows a toast and closes the activity
 * instead. onRegisterReturned and onRegisterError receive that presenter's reply.
 */
package com.valvador.shixue.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.torlatix.lib_base.header.LeftIconHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.WebViewFragment;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.login.iview.ISelectAgreeView;
import com.valvador.shixue.login.presenter.SelectAgreePresenter;
import com.valvador.shixue.login.vo.response.SelectAgreeResponse;

public class XShiAgreementActivity extends XShiBaseMvpActivity implements ISelectAgreeView {
    /**
     * Extra key under which start passes the agreement type; initView reads it back.
     */
    private static final String USER_AGREEMENT_TYE = "type";
    private SelectAgreePresenter mSelectAgreePresenter;
    private String mUserAgreementType;
    private WebViewFragment mWebViewFragment;

    /**
     * Launches with a plain startActivity, so no result comes back.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, XShiAgreementActivity.class);
        intent.putExtra(USER_AGREEMENT_TYE, type);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Without an intent the type stays null and is passed to the presenter as it is.
        if (intent != null) {
            mUserAgreementType = intent.getStringExtra(USER_AGREEMENT_TYE);
        }

        LeftIconHeader header = (LeftIconHeader) $(R.id.header);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // The request starts as soon as the views are set up, and the container stays empty until
        // it returns.
        getSelectAgree();
    }

    private void getSelectAgree() {
        if (mSelectAgreePresenter == null || mSelectAgreePresenter.isDetached()) {
            mSelectAgreePresenter = new SelectAgreePresenter(this);

        }
        mSelectAgreePresenter.selectAgree(_this(), mUserAgreementType);
    }

    @Override
    public void onRegisterStart() {

    }

    @Override
    public void onRegisterReturned(SelectAgreeResponse response) {
        // If the response fails or has no data, there is no page to show, so the activity closes
        // after the message.
        SelectAgreeResponse.DataBean data = response.isOK() ? response.getData() : null;
        if (data == null) {
            ToastHelper.showCommonToast(_this(), response.isOK() ? getString(R.string.loading_data_failed) : response.msg);
            finish();
            return;
        }
        loadUrl(data.getUrl());
    }

    @Override
    public void onRegisterError(ApiException e) {
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
        finish();
    }

    private void loadUrl(String url) {
        // The fragment is created once, with the first URL, and later calls reuse it.
        if (mWebViewFragment == null) {
            mWebViewFragment = WebViewFragment.newInstance(url, true);
        }
        // The listener is set before the transaction is committed, so it is in place when the
        // fragment creates its WebView and enables DOM storage for the page.
        mWebViewFragment.setOnInitViewCompleteListener(new WebViewFragment.OnInitViewCompleteListener() {
            @Override
            public void onInitViewCompleted(WebView webView) {
                webView.getSettings().setDomStorageEnabled(true);
            }
        });
        // commitAllowingStateLoss avoids the exception that commit throws when the activity state
        // has already been saved by the time the reply arrives.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_view_fragment_container, mWebViewFragment)
                .commitAllowingStateLoss();

    }

    @Override
    public void initData() {

    }

}
