/*
 * Shows an author's profile, a follow toggle and tabs of the author's works. start() passes the
 * author tel, and initData rejects a missing tel, hands it to the presenter and requests the
 * detail. onAuthorDetailReturn fills the header and builds three AuthorWorksFragment pages.
 * Tapping the follow box calls the presenter, whose result arrives in onToFollowReturn.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityAuthorPageBinding;
import com.valvador.shixue.main.modules.home.adapter.AuthorPagerAdapter;
import com.valvador.shixue.main.modules.home.event.RefreshFollowStateEvent;
import com.valvador.shixue.main.modules.home.fragment.AuthorWorksFragment;
import com.valvador.shixue.main.modules.home.iview.IAuthorPageView;
import com.valvador.shixue.main.modules.home.presenter.AuthorPagePresenter;
import com.valvador.shixue.main.modules.home.response.bean.AuthorBean;
import com.valvador.shixue.main.modules.home.response.bean.AuthorWorksBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * note 作者主页
 */
public class AuthorPageActivity extends XShiBaseMvpActivity implements IAuthorPageView {
    private AuthorPagePresenter mPresenter;

    /**
     * note 启动入口
     */
    public static void start(Context context, String authorTel) {
        Intent intent = new Intent(context, AuthorPageActivity.class);
        intent.putExtra("authorTel", authorTel);
        context.startActivity(intent);
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_author_page;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        String authorTel = getIntent().getStringExtra("authorTel");
        // A null or empty tel shows a toast and finishes. The return stops the presenter from
        // being created with no tel.
        if (TextUtils.isEmpty(authorTel)) {
            showToast("数据有误");
            finish();
            return;
        }
        if (mPresenter == null) {
            mPresenter = new AuthorPagePresenter(this);
        }
        mPresenter.setAuthorTel(authorTel);
        mPresenter.getAuthorDetail();
    }

    @Override
    public void onToFollowReturn(boolean isCheck, String error) {
        if (TextUtils.isEmpty(error)) {
            showToast(isCheck ? "已关注" : "取消关注");
            // On success a RefreshFollowStateEvent is posted so other EventBus subscribers can
            // refresh their follow state.
            EventBus.getDefault().post(new RefreshFollowStateEvent());
        } else {
            ActivityAuthorPageBinding binding = (ActivityAuthorPageBinding) getDataBinding();
            if (binding != null) {
                // A click has already flipped the box to isCheck, so on failure it is set back to
                // !isCheck to match the server.
                binding.authorPageCbxFollow.setChecked(!isCheck);
            }
            showToast(error);
        }
    }

    @Override
    public void onAuthorDetailReturn(AuthorBean bean, String error) {
        if (TextUtils.isEmpty(error)) {
            ActivityAuthorPageBinding binding = (ActivityAuthorPageBinding) getDataBinding();
            if (binding != null) {
                CheckBox mCbxFollow = binding.authorPageCbxFollow;
                // CheckBox toggles before its click listener runs, so isChecked() here is the new
                // state being requested.
                mCbxFollow.setOnClickListener(v -> mPresenter.toFollow(mCbxFollow.isChecked()));
                // The box is checked only when isFollow equals "0". setChecked does not fire the
                // click listener, so no follow request is sent here.
                mCbxFollow.setChecked("0".equals(bean.getIsFollow()));

                ImgLoader.INSTANCE.loadCircleImage(bean.getHeadUrl(), binding.authorPageIvAvatar);
                binding.authorPageTvName.setText(bean.getAuthor());
                binding.authorPageTvDesc.setText(String.format("简介：%s", bean.getOrgName()));
                binding.authorPageTvFocus.setText(bean.getFocusNubmer());
                binding.authorPageTvFans.setText(bean.getFansNubmer());
                binding.authorPageTvPraise.setText(bean.getPraiseNubmer());
                // The verification flag shows only when authentication is "1". Any other value,
                // including null, hides it.
                binding.authorPageIvFlag.setVisibility("1".equals(bean.getAuthentication()) ? View.VISIBLE : View.GONE);

                // author_page_vp
                List<Fragment> fContainer = new ArrayList<>();
                // The tab indexes 0, 1 and 2 pair by position with the titles below, so both lists
                // must keep the same length and order.
                fContainer.add(AuthorWorksFragment.newInstance(mPresenter.getAuthorTel(), 0));
                fContainer.add(AuthorWorksFragment.newInstance(mPresenter.getAuthorTel(), 1));
                fContainer.add(AuthorWorksFragment.newInstance(mPresenter.getAuthorTel(), 2));
                List<String> tContainer = new ArrayList<>();
                tContainer.add("全部");
                tContainer.add("视频");
                tContainer.add("文章");
                AuthorPagerAdapter pagerAdapter = new AuthorPagerAdapter(getSupportFragmentManager(), fContainer, tContainer);
                binding.authorPageVp.setAdapter(pagerAdapter);
                // With three pages the limit is 2, so every page stays alive and switching tabs
                // does not recreate it.
                binding.authorPageVp.setOffscreenPageLimit(fContainer.size() - 1);
                // TabLayout takes its tab titles from the adapter of the ViewPager.
                binding.authorPageTab.setupWithViewPager(binding.authorPageVp);
            }
        } else {
            showToast(error);
        }
    }

    @Override
    public void onAuthorWorksListReturn(boolean isLoadMore, boolean noMore, List<AuthorWorksBean> data, String error) {

    }
}
