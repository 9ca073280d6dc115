/*
 * Lists education certificates as a non-looping image banner linked to a horizontal thumbnail
 * strip. initData creates the presenter and links the two views both ways: swiping the banner
 * passes the page to the adapter, and tapping a strip item moves the banner. It then requests the
 * list. onEduCertListReturn fills both views from the same list so their positions line up, and
 * tapping a banner image opens EduCertDetailActivity for that certificate.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityEduCertBinding;
import com.valvador.shixue.main.modules.home.adapter.RvEduCertAdapter;
import com.valvador.shixue.main.modules.home.iview.IEduCertView;
import com.valvador.shixue.main.modules.home.presenter.EduCertPresenter;
import com.valvador.shixue.main.modules.home.response.bean.EduCertBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

/**
 * note 教育证书
 */
public class EduCertActivity extends XShiBaseMvpActivity implements IEduCertView {

    private Banner banner;
    private RvEduCertAdapter mAdapter;

    private EduCertPresenter mPresenter;

    /**
     * note 启动入口
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EduCertActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_edu_cert;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ActivityEduCertBinding binding = (ActivityEduCertBinding) getDataBinding();
        if (binding != null) {
            banner = binding.eduCertBanner;
            // Auto-looping is off, so the banner changes page only when swiped or when the strip
            // calls setCurrentItem.
            banner.isAutoLoop(false);

            if (mPresenter == null) {
                mPresenter = new EduCertPresenter(this);
            }

            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // mAdapter is assigned further down, so this check guards page events that
                    // arrive before that.
                    if (mAdapter != null) {
                        mAdapter.setSelPos(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            binding.eduCertRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new RvEduCertAdapter();
            mAdapter.setClickListener(v -> {
                // The tag is read as a banner index. Views without an Integer tag are ignored, and
                // a null tag fails instanceof.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int index = (int) v.getTag();
                    banner.setCurrentItem(index, true);
                }
            });
            binding.eduCertRv.setAdapter(mAdapter);

            // 请求数据
            reqData();
        }

        generateStayTimeInfo(getClass().toString(), "教育证书", "module", "", "", "");
    }

    private void reqData() {
        // The dialog opened here is dismissed at the top of onEduCertListReturn, on both success
        // and error.
        showDefaultLoadingDialog("请求中...");
        if (mPresenter != null) {
            mPresenter.getEduCertList();
        }
    }

    @Override
    public void onEduCertListReturn(List<EduCertBean> data, String error) {
        dismissDefaultLoadingDialog();
        if (TextUtils.isEmpty(error)) {
            // The strip receives the list before the null check, so both views are set from the
            // same data.
            mAdapter.setNewInstance(data);
            if (data != null) {
                // false turns off infinite looping so banner positions stay 0..n-1, matching the
                // strip indexes used by setSelPos and setCurrentItem.
                banner.setAdapter(new BannerImageAdapter<EduCertBean>(data) {
                    @Override
                    public void onBindView(BannerImageHolder holder, EduCertBean bean, int position, int size) {
                        ImageView imageView = holder.imageView;
                        // Corners are rounded by 5dp, converted to pixels for the current screen
                        // density.
                        ImgLoader.INSTANCE.loadCornerImage(bean.getImgUrl(), imageView, TDevice.dip2px(5));
                        // The whole bean goes to the detail screen as a Serializable extra, so
                        // EduCertBean must stay Serializable.
                        imageView.setOnClickListener(v -> EduCertDetailActivity.start(getContext(), bean));
                    }
                }, false);
            }
        } else {
            showToast(error);
        }
    }
}
