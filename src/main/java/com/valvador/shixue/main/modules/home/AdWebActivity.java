/*
 * Opens an ad web page inside a WebViewFragment under a title bar. start() passes the URL and
 * title as extras, and initData reads them back, sets the title and places the fragment into the
 * ad_web_content container.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torlatix.lib_base.ui.fragment.WebViewFragment;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityAdWebBinding;

/**
 * note 广告 h5
 */
public class AdWebActivity extends XShiBaseMvpActivity {

    /**
     * note 启动入口
     */
    public static void start(Context context, String adUrl, String adTitle) {
        Intent intent = new Intent(context, AdWebActivity.class);
        intent.putExtra("adUrl", adUrl);
        intent.putExtra("adTitle", adTitle);
        context.startActivity(intent);
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_ad_web;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ActivityAdWebBinding binding = (ActivityAdWebBinding) getDataBinding();
        if (binding != null) {
            // 设置标题
            binding.adWebNav.setCenterTitle(getIntent().getStringExtra("adTitle"));

            WebViewFragment fragment = WebViewFragment.newInstance(getIntent().getStringExtra("adUrl"), true);
            // The WebView belongs to the fragment and is reached only through this listener, so
            // its settings are changed here.
            fragment.setOnInitViewCompleteListener(new WebViewFragment.OnInitViewCompleteListener() {
                @Override
                public void onInitViewCompleted(WebView webView) {
                    WebSettings mWebSetting = webView.getSettings();
                    // DOM storage is enabled so pages that use localStorage or sessionStorage can
                    // run.
                    mWebSetting.setDomStorageEnabled(true);
                }
            });
            // replace swaps out any fragment already in the container. commitAllowingStateLoss
            // still commits if the activity state has been saved, but the change may then be lost
            // on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.ad_web_content, fragment).commitAllowingStateLoss();
        }
    }
}
