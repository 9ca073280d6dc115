/*
 * Builds the home recommendation feed and loads two banner lists. getRecommendList turns the
 * server's live, video and text lists into at most two section items built with 1111. Each section
 * holds a title, an icon id and its own child list, and the sections go to IRcmdListView live
 * first, then lessons. The banner calls only forward server data. footerItem is the only state the
 * class keeps between calls.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.iview.IRcmdListView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.BannerAdResponse;
import com.valvador.shixue.main.modules.home.response.IndexRcmdData;
import com.valvador.shixue.main.modules.home.response.IndexRcmdResponse;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class RcmdPresenter extends BasePresenter<IRcmdListView> {
    /**
     * Created when the first lesson section is built and reused by every later call, so each
     * lesson list ends with the same instance.
     */
    private VideoPicItemBean footerItem;
    public RcmdPresenter(IRcmdListView regsitView) {
        super(regsitView);
    }

    public void getRecommendList() {
        NetWorks.getInstance().commonSendRequest(HomeManager.getHomeRecommendList())
                .subscribe(new MvpSafetyObserver<Result<IndexRcmdResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<IndexRcmdResponse> result) {
                        // getData() can be null, so each section checks for that before reading
                        // from it.
                        IndexRcmdData response = result.response().body().getData();

                        List<VideoPicItemBean> videoPicItemBeans = new ArrayList<>();
                        VideoPicItemBean videoPicItemBean;

                        // The live section is added only when the live list is non-empty, and
                        // every live item is given followType 1112 before the list is attached.
                        if (response != null && CollectionUtil.notEmpty(response.getLive())) {
                            videoPicItemBean = new VideoPicItemBean(1111);
                            videoPicItemBean.setTitle("直播推荐");
                            // The section's icon drawable id is carried through setWatchCount.
                            videoPicItemBean.setWatchCount(R.drawable.ic_rcmd_part_live);
                            for (int i = 0, size = response.getLive().size(); i < size; i++) {
                                response.getLive().get(i).setFollowType(1112);
                            }
                            videoPicItemBean.setVideoList(response.getLive());
                            videoPicItemBeans.add(videoPicItemBean);
                        }

                        // The lesson section needs both the text and video lists to be non-empty.
                        // If either one is empty, no lesson section is built, even when the other
                        // list has items.
                        if (response != null
                                && CollectionUtil.notEmpty(response.getText())
                                && CollectionUtil.notEmpty(response.getVideo())) {
                            videoPicItemBean = new VideoPicItemBean(1111);
                            videoPicItemBean.setTitle("课程推荐");
                            videoPicItemBean.setWatchCount(R.drawable.ic_rcmd_part_lesson);
                            // Number of five-item groups, rounded down. Example: 4 videos and 6
                            // texts give 10 / 5 = 2 groups, laid out as v0 v1 t0 t1 t2 v2 v3 t3 t4
                            // t5. Items beyond the last full group are left out.
                            int size = (response.getVideo().size() + response.getText().size()) / 5;
                             List<VideoPicItemBean> videoList = new ArrayList<>();

                            // Group j takes videos 2j and 2j+1, then texts 3j to 3j+2. If an index
                            // runs past the end of either list, the exception is caught and the
                            // list keeps the items added before it. Example: 2 videos and 8 texts
                            // give 2 groups, and group 1 stops at video 2, leaving v0 v1 t0 t1 t2.
                            try{
                                //每5个数据一组，其中视频2个，图文3个，前两个对应视频，后面三个对应图文
                               for (int j = 0 ; j < size ; j++){
                                   //视频
                                   for (int index = j * 2, end = index + 2 ; index < end ; index ++){
                                       // Video items are tagged 1112, the same value given to live
                                       // items, while text items get 1113.
                                       response.getVideo().get(index).setFollowType(1112);
                                       videoList.add(response.getVideo().get(index));
                                   }
                                   //图文
                                   for (int index = j * 3, end = index + 3 ; index < end ; index ++){
                                       response.getText().get(index).setFollowType(1113);
                                       videoList.add(response.getText().get(index));
                                   }
                               }
                            }catch (Exception exp){exp.printStackTrace();}

                                if (footerItem == null) {
                                    footerItem = new VideoPicItemBean(1114);
                                }

                                // Removing before adding leaves the footer as the last element of
                                // the lesson list.
                                videoList.remove(footerItem);
                                videoList.add(footerItem);
                                videoPicItemBean.setVideoList(videoList);
                                videoPicItemBeans.add(videoPicItemBean);

                        }

                        // The list may be empty if neither section qualifies; the message is still
                        // null in that case.
                        mView.get().onRecommendListReturn(videoPicItemBeans, null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onRecommendListReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Top banner images come from the ad request keyed by "index-top", and getData() is forwarded
     * as it is.
     */
    public void getBannerPicList() {
        NetWorks.getInstance().commonSendRequest(HomeManager.getAdListByCode("index-top"))
                .subscribe(new MvpSafetyObserver<Result<BannerAdResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<BannerAdResponse> result) {
                        BannerAdResponse response = result.response().body();
                        mView.get().onBannerPicListReturn(response.getData(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onBannerPicListReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Middle icons use a different HomeManager call, getBannerAdList with "index-middle", and read
     * getRows() instead of getData().
     */
    public void getBannerIconList() {
        NetWorks.getInstance().commonSendRequest(HomeManager.getBannerAdList("index-middle"))
                .subscribe(new MvpSafetyObserver<Result<BannerAdResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<BannerAdResponse> result) {
                        BannerAdResponse response = result.response().body();
                        mView.get().onBannerIconListReturn(response.getRows(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onBannerIconListReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
