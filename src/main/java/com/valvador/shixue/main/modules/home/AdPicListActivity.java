/*
 * Shows a vertical list of ad images for one ad code, and each image opens its link when tapped.
 * start() passes the code and title as extras. initData binds the views, sets the title, wires
 * pull-to-refresh to the presenter and sends the first request. Results come back through
 * onAdPicListReturn, which rebuilds the image column. The presenter and the two layout fields are
 * shared between the refresh listener and that callback, so initData must have run before any
 * result arrives.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityAdPicListBinding;
import com.valvador.shixue.main.modules.home.iview.IAddPicListView;
import com.valvador.shixue.main.modules.home.presenter.AdPicListPresenter;
import com.valvador.shixue.main.modules.home.response.bean.BannerAdBean;
import com.valvador.shixue.utils.AppUtils;

import java.util.List;

/**
 * note 广告图片列表
 */
public class AdPicListActivity extends XShiBaseMvpActivity implements IAddPicListView {
    private AdPicListPresenter mPresenter;

    private LinearLayout mContentLayout;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * note 启动入口
     */
    public static void start(Context context, String adCode, String adTitle) {
        Intent intent = new Intent(context, AdPicListActivity.class);
        // The keys "adCode" and "adTitle" must match the ones read back in initData.
        intent.putExtra("adCode", adCode);
        intent.putExtra("adTitle", adTitle);
        context.startActivity(intent);
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_ad_pic_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ActivityAdPicListBinding binding = (ActivityAdPicListBinding) getDataBinding();
        if (binding != null) {
            mContentLayout = binding.adPicContent;

            binding.adPicNav.setCenterTitle(getIntent().getStringExtra("adTitle"));

            mRefreshLayout = binding.adPicRefresh;
            mRefreshLayout.setEnableRefresh(true);
            // The lambda reads mPresenter when a refresh happens, not now, so it sees the
            // presenter assigned a few lines below.
            mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getAdPicList());

            if (mPresenter == null) {
                mPresenter = new AdPicListPresenter(this);
            }
            // The ad code is set before the first request so that the request carries it.
            mPresenter.setAdCode(getIntent().getStringExtra("adCode"));
            mPresenter.getAdPicList();
        }
        generateStayTimeInfo(getClass().toString(), getIntent().getStringExtra("adTitle"), "module", "", "", "");
    }

    @Override
    public void onAdPicListReturn(List<BannerAdBean> data, String error) {
        // Refresh is finished first, so the spinner stops on success and on error alike.
        mRefreshLayout.finishRefresh();
        if (TextUtils.isEmpty(error)) {
            // A null or empty list leaves the images already shown in place. Only a non-empty
            // result replaces them.
            if (data != null && data.size() > 0) {
                // Old views are cleared so that a refresh replaces the images instead of appending
                // duplicates.
                mContentLayout.removeAllViews();
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    BannerAdBean item = data.get(i);
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Full width with wrap_content height and adjustViewBounds lets each view's
                    // height follow the loaded image's aspect ratio.
                    imageView.setAdjustViewBounds(true);
                    ImgLoader.INSTANCE.loadImage(item.getUrl(), imageView);
                    imageView.setOnClickListener(v -> {
                        // A linkType of "1" sends linkId and productType to AppUtils.jumpHandler.
                        // Any other value, including null, opens linkId in AdWebActivity with an
                        // empty title.
                        if ("1".equals(item.getLinkType())) {
                            AppUtils.jumpHandler(getContext(), item.getLinkId(), item.getProductType(), null);
                        } else {
                            AdWebActivity.start(getContext(), item.getLinkId(), "");
                        }
                    });
                    mContentLayout.addView(imageView);
                }
            }
        } else {
            showToast(error);
        }
    }
}
