/*
 * Shows a vertical column of ad images for the ad code passed in the launching Intent. initData
 * sets up the header and pull-to-refresh, creates the presenter, gives it the code and asks for
 * the list. The presenter answers through onAdPicListReturn, which ends the refresh and then
 * either rebuilds the image column or shows the error as a toast. Tapping an image either jumps
 * inside the app or opens a web page, depending on its link type.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityVipBenefitBinding;
import com.valvador.shixue.main.modules.home.iview.IAddPicListView;
import com.valvador.shixue.main.modules.home.presenter.AdPicListPresenter;
import com.valvador.shixue.main.modules.home.response.bean.BannerAdBean;
import com.valvador.shixue.utils.AppUtils;

import java.util.List;

/**
 * description : VIP权益界面
 */
public class VipBenefitActivity extends XShiBaseMvpActivity implements IAddPicListView {

    private AdPicListPresenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mContentLayout;


    /**
     * The extra key "adCode" must match the key initData reads back when it configures the
     * presenter.
     */
    public static void start(Context context, String adCode) {
        Intent starter = new Intent(context, VipBenefitActivity.class);
        starter.putExtra("adCode", adCode);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        ActivityVipBenefitBinding bindView = (ActivityVipBenefitBinding) getDataBinding();

        // If there is no binding, this returns before the presenter is created, so no request is
        // ever made.
        if (bindView == null) return;
        bindView.vipBenefitHeader.getTvRight().setVisibility(View.GONE);
        bindView.vipBenefitHeader.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        mContentLayout = bindView.vipBenefitContent;
        mRefreshLayout = bindView.vipBenefitRefresh;
        mRefreshLayout.setEnableRefresh(true);


        // The lambda reads mPresenter only when a refresh fires, so registering it before the
        // presenter is created below is fine.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getAdPicList());
        // An existing presenter is reused if initData runs again.
        if (mPresenter == null) {
            mPresenter = new AdPicListPresenter(this);
        }
        mPresenter.setAdCode(
                getIntent().getStringExtra("adCode")
        );
        mPresenter.getAdPicList();

    }

    @Override
    public void initView() {

    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_vip_benefit;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }


    @Override
    public void onAdPicListReturn(List<BannerAdBean> bannerAdBeans, String errorMsg) {
        // The refresh is ended first so the spinner stops on both the success and the error path.
        mRefreshLayout.finishRefresh();


        if (TextUtils.isEmpty(errorMsg)) {
            // A null or empty list keeps the images already shown; views are replaced only when
            // the new list has items.
            if (bannerAdBeans != null && bannerAdBeans.size() > 0) {
                // Old images are cleared before adding so a pull-to-refresh does not append a
                // duplicate column.
                mContentLayout.removeAllViews();
                for (final BannerAdBean bannerBean : bannerAdBeans) {
                    ImageView imageView = new ImageView(this);
                    // Full width with wrap-content height, together with adjustViewBounds, lets
                    // each image's height follow its width.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setAdjustViewBounds(true);
                    ImgLoader.INSTANCE.loadImage(bannerBean.getUrl(), imageView);
                    imageView.setOnClickListener(v -> {
                        // A link type of "1" goes to AppUtils.jumpHandler with the link id and
                        // product type; any other value, including null, opens AdWebActivity with
                        // the link id.
                        if ("1".equals(bannerBean.getLinkType())) {
                            AppUtils.jumpHandler(getContext(), bannerBean.getLinkId(), bannerBean.getProductType(), null);
                        } else {
                            AdWebActivity.start(getContext(), bannerBean.getLinkId(), "");
                        }
                    });
                    mContentLayout.addView(imageView);
                }
            }

        } else {
            showToast(errorMsg);
        }
    }

}
