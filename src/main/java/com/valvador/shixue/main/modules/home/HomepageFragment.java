/*
 * Builds the home screen as scrollable tabs over a ViewPager, one page per column. It starts with
 * three fixed columns, followed by server columns taken from the Hawk cache or from
 * HomePagePresenter. It also starts the app update check, caches report categories from
 * DictTypePresenter, and carries out a pending splash-screen jump. EventBus events keep the
 * message red dot and report categories current and show the install dialog after an upgrade
 * download. EventBus and update listeners are registered in initEvent and initView and removed in
 * onDestroy.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.torlatix.lib_util.disk_cache.DiskCacheManager;
import com.shixue.lib_common.view.ViewPagerCompat;
import com.valvador.shixue.R;
import com.valvador.shixue.common_event.UpdateComplainEvent;
import com.valvador.shixue.event.RedPointEvent;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.login.iview.IDictTypeView;
import com.valvador.shixue.login.presenter.DictTypePresenter;
import com.valvador.shixue.login.vo.request.DictTypeRequest;
import com.valvador.shixue.login.vo.response.DictTypeResponse;
import com.valvador.shixue.main.modules.fen_lei.AlbumListActivity;
import com.valvador.shixue.main.modules.home.adapter.HomepagePagerTabAdapter;
import com.valvador.shixue.main.modules.home.fragment.FollowFragment;
import com.valvador.shixue.main.modules.home.fragment.FreeLessonFragment;
import com.valvador.shixue.main.modules.home.fragment.LiveVideoFragment;
import com.valvador.shixue.main.modules.home.fragment.MasterLessonFragment;
import com.valvador.shixue.main.modules.home.fragment.RecommendFragment;
import com.valvador.shixue.main.modules.home.iview.IHomePageView;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.main.modules.home.presenter.HomePagePresenter;
import com.valvador.shixue.main.modules.home.response.bean.ColumnBean;
import com.valvador.shixue.main.modules.home.update.UpdateService;
import com.valvador.shixue.main.modules.home.update.dialog.UpdateHintDialogFragment;
import com.valvador.shixue.main.modules.home.update.event.UpgradeApkDownloadSuccessEvent;
import com.valvador.shixue.main.modules.home.update.model.GetUpdateInfoResponse;
import com.valvador.shixue.main.modules.mine.MyNotificationActivity;
import com.valvador.shixue.sp.RedPointSp;
import com.valvador.shixue.splash.response.model.SplashJumpModel;
import com.valvador.shixue.splash.sp.SplashJumpSp;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomepageFragment extends BaseMvpFragment implements View.OnClickListener, IHomePageView,
        IDictTypeView, UpdateService.OnForceInstallListener, UpdateService.OnCheckUpdateListener,
        UpdateService.OnSplashJumpListener {

    public static HomepageFragment newInstance() {
        Bundle args = new Bundle();
        HomepageFragment fragment = new HomepageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private HomePagePresenter mPresenter;
    private Context mContext;
    private TabLayout mTabLayout;
    private ViewPagerCompat mViewPager;
    private DictTypePresenter mDictTypePresenter;
    private View mViewRedPoint;

    /**
     * Cached columns build the tabs at once, before the network call. If tabs already exist when
     * the call returns, onRootColumnListReturn only refreshes the cache, so new columns show up
     * the next time tabs are built.
     */
    @Override
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new HomePagePresenter(this);
        }
        // The cache holds only the server columns; buildColumnList adds the three fixed ones in
        // front each time.
        List<ColumnBean> cacheDataList = Hawk.get("columnList", null);
        if (cacheDataList != null) {
            initViewPager(buildColumnList(cacheDataList));
        }
        mPresenter.getRootColumnList();
        getComplainInfo();
    }

    @Override
    public void initEvent() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mContext = getContext();
        mTabLayout = (TabLayout) $(R.id.homepage_tab_layout);
        mViewPager = (ViewPagerCompat) $(R.id.homepage_view_pager);
        mViewRedPoint = $(R.id.frg_index_tv_msg_dot);

        $(R.id.frg_index_tv_search).setOnClickListener(this);
        $(R.id.frg_index_layout_msg).setOnClickListener(this);

        // The dot starts from the saved RedPointSp flag; after that, RedPointEvent updates it.
        showReadPoint(new RedPointSp().get());

        getUpdateApp();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_homepage;
    }

    /**
     * Tabs are built from the network data only when none exist yet, for example when there was no
     * cache. A null list still gives the three fixed tabs.
     */
    @Override
    public void onRootColumnListReturn(List<ColumnBean> dataList, String errMsg) {
        if (mTabLayout == null) {
            return;
        }
        if (mTabLayout.getTabCount() > 0) { //已有标签时只更新缓存
            if (dataList != null) {
                Hawk.put("columnList", dataList);
            }
        } else {
            initViewPager(buildColumnList(dataList));
        }
    }

    /**
     * The recommend, live and master-lesson tabs always come first. For example, two server
     * columns give five tabs, with the server ones at positions 3 and 4. Only a non-null server
     * list is written to the cache.
     */
    private List<ColumnBean> buildColumnList(List<ColumnBean> res) {
        List<ColumnBean> columnList = new ArrayList<>();
        columnList.add(new ColumnBean("index_recommend", getString(R.string.recommend)));
        columnList.add(new ColumnBean("index_living", getString(R.string.live_video)));
        columnList.add(new ColumnBean("index_master_lesson", getString(R.string.teacher_lesson)));
        if (res != null) {
            columnList.addAll(res);
            Hawk.put("columnList", res);
        }
        return columnList;
    }

    private void initViewPager(List<ColumnBean> res) {
        if (res == null || res.isEmpty()) {
            return;
        }
        // The tab bar scrolls so that any number of columns fits.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        List<BaseMvpFragment> fragments = new ArrayList<>();
        for (int i = 0; i < res.size(); i++) {
            ColumnBean item = res.get(i);
            // Each id maps to a page: the four known ids get their own fragments, and any other id
            // opens a FreeLessonFragment with that id and description.
            if (!TextUtils.isEmpty(item.getId())) {
                String id = item.getId();
                switch (id) {
                    case "index_recommend":
                        fragments.add(RecommendFragment.newInstance());
                        break;
                    case "index_living":
                        fragments.add(LiveVideoFragment.newInstance());
                        break;
                    case "index_master_lesson":
                        fragments.add(MasterLessonFragment.newInstance());
                        break;
                    case "index_follow":
                        fragments.add(FollowFragment.newInstance());
                        break;
                    default:
                        fragments.add(FreeLessonFragment.newInstance(item.getId(), item.getDescription()));
                        break;
                }
            }
        }

        // Old tabs are cleared before the adapter and setupWithViewPager rebuild them, so tabs are
        // not duplicated.
        mTabLayout.removeAllTabs();
        HomepagePagerTabAdapter pagerTabAdapter = new HomepagePagerTabAdapter(getChildFragmentManager(), mContext, res, fragments);
        mViewPager.setAdapter(pagerTabAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of size minus one keeps every page alive. For five pages that is four offscreen
        // pages, so switching tabs never re-creates a fragment.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mTabLayout.setupWithViewPager(mViewPager);
        // Custom views can be set only after setupWithViewPager has created the tabs. The first
        // tab is styled as selected by hand because the listener added below reacts only to later
        // selection changes.
        for (int i = 0; i < pagerTabAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                View tabView = pagerTabAdapter.getTabView(i);
                tabAt.setCustomView(tabView);
                if (i == 0) {
                    View customView = tabAt.getCustomView();
                    if (customView != null) {
                        customView.setSelected(true);
                        TextView tabTitle = customView.findViewById(R.id.homepage_tab_title);
                        tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        tabTitle.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    }
                }
            }
        }
        //添加tab监听，改变字体和选中状态
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.setSelected(true);
                    TextView tabTitle = customView.findViewById(R.id.homepage_tab_title);
                    tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    tabTitle.setTextColor(getResources().getColor(R.color.color_FFFFFF));

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.setSelected(false);
                    TextView tabTitle = customView.findViewById(R.id.homepage_tab_title);
                    tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tabTitle.setTypeface(Typeface.DEFAULT);
                    tabTitle.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_index_layout_msg:     //消息
                MyNotificationActivity.start(mContext);
                break;
            case R.id.frg_index_tv_search:      //搜索
                HomepageSearchActivity.start(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 获取更新
     */
    private void getUpdateApp() {
        //注册版本更新监听
        UpdateService.addOnForceInstallListener(this);
        UpdateService.addOnCheckUpdateListener(this);
        //检查版本
        UpdateService.start(getActivity(), UpdateService.CMD_CHECK_UPDATE);
        UpdateService.setSplashJumpListener(this);
    }

    /**
     * 发现新版本
     *
     * @param updateInfo   服务器返回的最新版本信息
     * @param isManualMode 检查方式：手动
     */
    @Override
    public void onNewVersionFounded(GetUpdateInfoResponse.DataBean updateInfo, boolean isManualMode) {
        // The version number is turned into text for the dialog. The manual flag and the force
        // flag are passed through unchanged.
        UpdateHintDialogFragment dialogFragment = UpdateHintDialogFragment.newInstance(String.valueOf(updateInfo.getVersion()),
                updateInfo.getInfo(), isManualMode, updateInfo.isForceUpdate());
        dialogFragment.setUpdateHintDialogListener(new UpdateHintDialogFragment.UpdateHintDialogListener() {
            @Override
            public void onCancelDownloadClick(View v) {
            }

            @Override
            public void onDownloadError(boolean error) {
            }
        });
        // The result can arrive after the fragment has left its activity; showing the dialog
        // without a host would fail, so it is skipped then.
        if (isAdded()) {
            dialogFragment.show(getChildFragmentManager(), "UpdateHintDialogFragment");
        }
    }

    @Override
    public void onNoNewVersionFounded(ApiException e) {

    }

    /**
     * 下载apk完成后，前端页面需要做出的操作，例如弹出窗口让用户安装，或者下载完成即自动安装
     *
     * @param updateInfo   服务器返回的最新版本信息
     * @param isManualMode 检查方式：手动
     */
    @Override
    public void onForceInstall(GetUpdateInfoResponse.DataBean updateInfo, boolean isManualMode) {
        // When the check ran on its own rather than at the user's request, no dialog is shown
        // here. The download-success event below handles that case.
        if (!isManualMode) { //自动检查，不主动弹出Dialog
            return;
        }
        UpdateHintDialogFragment dialogFragment = UpdateHintDialogFragment.newInstance(String.valueOf(updateInfo.getVersion()),
                updateInfo.getInfo(), isManualMode, updateInfo.isForceUpdate());
        dialogFragment.show(getChildFragmentManager(), "UpdateHintDialogFragment");
    }

    //获取举报类型
    private void getComplainInfo() {
        // A new presenter replaces one that is missing or detached, so the request always goes
        // through a live presenter.
        if (mDictTypePresenter == null || mDictTypePresenter.isDetached()) {
            mDictTypePresenter = new DictTypePresenter(this);
        }
        mDictTypePresenter.dictType(getActivity(), DictTypeRequest.DICT_TYPE_JU_BAO_TYPE);
    }

    @Override
    public void onDictTypeStart() {

    }

    @Override
    public void onDictTypeReturned(DictTypeResponse response) {
        // The report categories are stored in the disk cache for other screens to read; nothing is
        // displayed here.
        DiskCacheManager.getInstance().saveCacheData(response);
    }

    @Override
    public void onDictTypeError(ApiException e) {

    }

    /**
     * Any UpdateComplainEvent fetches the report categories again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComplainEvent(UpdateComplainEvent event) {
        getComplainInfo();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event or update result reaches a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        UpdateService.removeOnForceInstallListener(this);
        UpdateService.removeOnCheckUpdateListener(this);
        super.onDestroy();
    }

    public void showReadPoint(boolean isShow) {
        if (isShow) {
            mViewRedPoint.setVisibility(View.VISIBLE);
        } else {
            mViewRedPoint.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRedPointEvent(RedPointEvent event) {
        showReadPoint(event.isNeedShow());
    }

    //启动页跳转
    @Override
    public void onSplashJump() {
        // The stored jump is read once. A fresh model is saved in its place before the jump is
        // sent on, so the same jump does not fire again. A jump missing its link type or resource
        // type does nothing.
        FragmentActivity activity = getActivity();
        String jump = new SplashJumpSp().get();
        SplashJumpModel splashJumpModel = new Gson().fromJson(jump, SplashJumpModel.class);
        if (splashJumpModel != null) {
            SplashJumpModel model = new SplashJumpModel();
            new SplashJumpSp().save(new Gson().toJson(model));
            String linkType = splashJumpModel.getLinkType();
            String resourceType = splashJumpModel.getResourceType();
            String resourceId = splashJumpModel.getResourceId();
            if (TextUtils.isEmpty(linkType) || TextUtils.isEmpty(resourceType)) {
                return;
            }
            // With link type "1", resourceType chooses the screen: "text", "video", either album
            // type, or "live". A live jump opens only when roomStatus is "1", using the landscape
            // player when mode is "web" and the portrait player otherwise.
            if (TextUtils.equals("1", linkType)) { //跳转内部
                if (TextUtils.equals("text", resourceType)) {   //图文
                    ImageTextDetailActivity.start(activity, resourceId, resourceType);
                } else if (TextUtils.equals("video", resourceType)) {   //视频
                    TenCentSuperVideoPlayActivity.start(activity, resourceId, resourceType);
                } else if (TextUtils.equals("text_album", resourceType) || TextUtils.equals("video_album", resourceType)) {  //专辑
                    AlbumListActivity.start(activity, resourceId, resourceType);
                } else if (TextUtils.equals("live", resourceType)) {    //直播
                    //直播间状态，1-直播中
                    if (TextUtils.equals("1", splashJumpModel.getRoomStatus())) {
                        if (TextUtils.equals("web", splashJumpModel.getMode())) {
                            LivePullLandscapeActivity.start(activity, resourceId);
                        } else {
                            LivePullActivity.start(activity, resourceId);
                        }
                    }
                }
            } else if (TextUtils.equals("0", linkType)) { //跳转外部

            }
        }
    }

    //app升级下载完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeApkDownloadSuccessEvent(UpgradeApkDownloadSuccessEvent event) {
        // The dialog always opens in manual mode here, even after an automatic check, so the user
        // is offered the install once the download has finished.
        GetUpdateInfoResponse.DataBean dataBean = event.getUpdateInfo();
        UpdateHintDialogFragment dialogFragment = UpdateHintDialogFragment.newInstance(String.valueOf(dataBean.getVersion()),
                dataBean.getInfo(), true, dataBean.isForceUpdate());
        dialogFragment.show(getChildFragmentManager(), "UpdateHintDialogFragment");
    }
}
