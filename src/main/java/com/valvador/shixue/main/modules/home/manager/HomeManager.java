/*
 * Gives the home, follow, live-room, advertising, course and search screens one static entry point
 * to the network layer. Most methods pack their arguments into a string-keyed map of request
 * parameters, while others pass a request object's own parameter map or a single string, and then
 * delegate to the matching method of the shared HomeService. Nothing is parsed or cached here:
 * each call returns the service's RxJava Observable of a Retrofit Result, which callers subscribe
 * to. The service is created lazily on first use and reused by all later calls.
 */
package com.valvador.shixue.main.modules.home.manager;

import com.torlatix.lib_base.net.BaseResponse;
import com.torlatix.lib_base.net.RetrofitUtils;
import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_util.GetRequestUtil;
import com.valvador.shixue.main.modules.home.manager.service.HomeService;
import com.valvador.shixue.main.modules.home.response.AuthorPageResponse;
import com.valvador.shixue.main.modules.home.response.AuthorWorksResponse;
import com.valvador.shixue.main.modules.home.response.BannerAdResponse;
import com.valvador.shixue.main.modules.home.response.ClassDetailResponse;
import com.valvador.shixue.main.modules.home.response.ClassListResponse;
import com.valvador.shixue.main.modules.home.response.EduCertResponse;
import com.valvador.shixue.main.modules.home.response.FamousTeacherResponse;
import com.valvador.shixue.main.modules.home.response.FollowResponse;
import com.valvador.shixue.main.modules.home.response.IndexRcmdResponse;
import com.valvador.shixue.main.modules.home.response.IsHaveClassResponse;
import com.valvador.shixue.main.modules.home.response.LiveAdvanceDateResponse;
import com.valvador.shixue.main.modules.home.response.LiveNoticeResponse;
import com.valvador.shixue.main.modules.home.response.LiveResponse;
import com.valvador.shixue.main.modules.home.response.RoomAppointmentResponse;
import com.valvador.shixue.main.modules.home.response.RootColumnResponse;
import com.valvador.shixue.main.modules.home.response.StarResponse;
import com.valvador.shixue.main.modules.home.response.VipBenefitResponse;
import com.valvador.shixue.main.modules.home.response.WatchCountResponse;
import com.valvador.shixue.main.modules.home.response.request.ClassDetailRequest;
import com.valvador.shixue.main.modules.home.response.request.ClassListRequest;
import com.valvador.shixue.main.modules.home.response.request.HaveClassRequest;
import com.valvador.shixue.main.modules.home.response.request.LiveAdvanceDateRequest;
import com.valvador.shixue.main.modules.home.response.request.LiveNoticeRequest;
import com.valvador.shixue.main.modules.home.response.request.RoomAppointmentRequest;
import com.valvador.shixue.main.modules.home.response.request.SearchDetailRequest;
import com.valvador.shixue.main.modules.home.response.request.SearchKeywordListRequest;
import com.valvador.shixue.main.modules.mine.response.request.MineLiveResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.adapter.rxjava2.Result;

/**
 * Holds only static members; the private constructor keeps it from ever being instantiated.
 */
public class HomeManager {

    /**
     * Cached HomeService shared by every method; it stays null until the first call reaches
     * getService().
     */
    private static HomeService mService;

    /**
     * Throws instead of staying empty, so even a reflective call to the constructor fails and the
     * class stays a static-only holder.
     */
    private HomeManager() {
        throw new RuntimeException("you cannot new HomeManager!");
    }

    /**
     * Every public method goes through here, so all requests use the service built from the single
     * Retrofit instance returned by RetrofitUtils.
     */
    private static HomeService getService() {
        if (mService == null) {
            // The service is built once and kept, so later calls skip the Retrofit proxy creation.
            mService = RetrofitUtils.getRetrofit().create(HomeService.class);
        }
        return mService;
    }

    /**
     * 根据关注的作者获取作品列表
     *
     * @param index
     * @param count
     * @return
     */
    public static Observable<Result<FollowResponse>> followWorksList(int index, int count) {
        // Integers become decimal strings by concatenation; index 0 and count 20 give
        // {"index":"0","count":"20"}. The keys must match the server's parameter names, so they
        // cannot be renamed here.
        HashMap<String, String> map = new HashMap<>();
        map.put("index", "" + index);
        map.put("count", "" + count);
        return getService().followWorksList(map);
    }

    /**
     * 查询关注作者
     *
     * @param index
     * @param count
     * @return
     */
    public static Observable<Result<FollowResponse>> followUserList(int index, int count) {
        // Same index/count paging keys as followWorksList, sent to the followed-authors endpoint
        // instead.
        HashMap<String, String> map = new HashMap<>();
        map.put("index", "" + index);
        map.put("count", "" + count);
        return getService().followUserList(map);
    }

    /**
     * 查看更多主播
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    public static Observable<Result<FollowResponse>> followMoreList(int pageNum, int pageSize) {
        // These endpoints page with pageNum/pageSize, not index/count; the two key styles are not
        // interchangeable, so each method keeps the keys its endpoint expects.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        return getService().followMoreList(map);
    }

    /**
     * 关注/取关作者
     *
     * @param authorTel
     * @return
     */
    public static Observable<Result<BaseResponse>> toFollow(String authorTel) {
        // One call serves both follow and unfollow, so the caller does not choose the direction;
        // only the author's telephone key is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("authorTel", authorTel);
        return getService().toFollow(map);
    }

    /**
     * 查询推荐的关注信息
     *
     * @return
     */
    public static Observable<Result<FollowResponse>> getRecommendFollowList(int pageNum, int pageSize) {
        // Recommended follows use the same pageNum/pageSize paging as followMoreList.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        return getService().getRecommendFollowList(map);
    }

    /**
     * 查询作者个人主页信息
     *
     * @param authorTel
     * @return
     */
    public static Observable<Result<AuthorPageResponse>> getAuthorDetail(String authorTel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorTel", authorTel);
        return getService().getAuthorDetail(map);
    }

    /**
     * 获取作者相关作品
     *
     * @param index
     * @param count
     * @param authorTel 作者电话
     * @param type      作品类型
     * @return
     */
    public static Observable<Result<AuthorWorksResponse>> getAuthorWorksList(int index, int count, String authorTel,
                                                                             String type) {
        // The index/count paging keys are combined with the author and work-type filters in one
        // map; the strings are put as given, and a null would be stored as a null map value.
        HashMap<String, String> map = new HashMap<>();
        map.put("index", "" + index);
        map.put("count", "" + count);
        map.put("authorTel", authorTel);
        map.put("type", type);
        return getService().getAuthorWorksList(map);
    }

    /**
     * 获取大师直播列表
     *
     * @return
     */
    public static Observable<Result<FollowResponse>> getMasterLivingList() {
        // Takes no parameters, so the service method is called without a map.
        return getService().getMasterLivingList();
    }

    /**
     * 按大师列表查作品
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    public static Observable<Result<FollowResponse>> getMasterWorkList(int pageNum, int pageSize) {
        // Master works page with pageNum/pageSize like the other master and live lists.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        return getService().getMasterWorkList(map);
    }
    /**
     * 获取拾学直播页推荐视频
     *
     * @return
     */
    public static Observable<Result<FollowResponse>> getLiveRecommendVideoList() {
        return getService().getLiveRecommendVideoList();
    }
    /**
     * 我的直播课程
     *
     * @return
     */
    public static Observable<Result<MineLiveResponse>> getMineLiveList(int pageNum, int pageSize) {
        // Uses the mine-module response type, but the request still goes through this home
        // service.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        return getService().getMineLiveList(map);
    }

    //===================直播start========================

    /**
     * 推流
     *
     * @param roomId 房间号（创建直播间时的id）
     * @return
     */
    public static Observable<Result<LiveResponse>> pushStream(String roomId) {
        // The mode is fixed to "mobile" for every push request; callers can only choose the room.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("mode", "mobile");
        return getService().pushStream(map);
    }

    /**
     * 拉流
     *
     * @param roomId 房间号（创建直播间时的roomId）
     * @return
     */
    public static Observable<Result<LiveResponse>> pullStream(String roomId) {
        // Pulling sends only the room id, unlike pushStream, which also sends a mode.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        return getService().pullStream(map);
    }


    /**
     * @return
     * @m 直播间获取顶部推荐视频
     */
    public static Observable<Result<FollowResponse>> getLiveVideoTopList() {
        // Takes no arguments and calls the service method without a map.
        return getService().getLiveVideoTopList();
    }

    /**
     * @param pageNum
     * @param pageSize
     * @return
     * @m直播日历请求数据
     */
    public static Observable<Result<FollowResponse>> getLiveVideoList(int pageNum, int pageSize) {
        // The live calendar uses pageNum/pageSize paging.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        return getService().getLiveVideoList(map);
    }

    /**
     * 获取推荐页顶部推荐视频列表
     *
     * @return
     */
    public static Observable<Result<FollowResponse>> getHomeRecommendTopList() {
        return getService().getHomeRecommendTopList();
    }

    /**
     * 实现禁言某个用户的功能
     *
     * @param roomId       房间号（创建直播间时的roomId）
     * @param userId       userId
     * @param timeLength   禁言时长
     * @return
     */
    public static Observable<Result<BaseResponse>> forbidUser(String roomId, String userId, String timeLength) {
        // All three values are sent as strings exactly as given; the duration's unit is not fixed
        // or converted here.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("userId", userId);
        map.put("timeLength", timeLength);
        return getService().forbidUser(map);
    }

    /**
     * 全员禁言、解除禁言
     *
     * @param roomId            房间号（创建直播间时的roomId）
     * @param roomForbidStatus  房间禁言状态
     *
     * @return
     */
    public static Observable<Result<BaseResponse>> forbidRoom(String roomId, String roomForbidStatus) {
        // The room-wide status string is forwarded unchanged, so the same method both turns the
        // room mute on and lifts it, depending on the value.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("roomForbidStatus", roomForbidStatus);
        return getService().forbidRoom(map);
    }
    /**
     * 强制某个用户离开直播间
     *
     * @param roomId       房间号（创建直播间时的roomId）
     * @param userId       userId
     */
    public static Observable<Result<BaseResponse>> forceUserExit(String roomId, String userId) {
        // Only room and user ids are sent; unlike forbidUser there is no duration.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("userId", userId);
        return getService().forceUserExit(map);
    }

    /**
     * 销毁直播间
     *
     * @param roomId
     * @return
     */
    public static Observable<Result<BaseResponse>> liveClose(String roomId, String type) {
        // The type is sent next to the room id; this method gives it no fixed value.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("type", type);
        return getService().liveClose(map);
    }

    /**
     * 获取在线观看人数
     *
     * @param roomId
     * @return
     */
    public static Observable<Result<WatchCountResponse>> liveWatchCount(String roomId) {
        // Returns the viewer count wrapped in WatchCountResponse for the given room.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        return getService().liveWatchCount(map);
    }

    //===================直播end========================

    /**
     * 点赞 取消点赞
     *
     * @param resourceId // 资源id
     * @param type       // 资源类型
     * @return
     */
    public static Observable<Result<StarResponse>> toThumb(String resourceId, String type) {
        // resourceId and type together identify what is liked; one call toggles like and unlike.
        HashMap<String, String> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("type", type);
        return getService().toThumb(map);
    }

    /**
     * 获取拾学首页推荐列表
     *
     * @return
     */
    public static Observable<Result<IndexRcmdResponse>> getHomeRecommendList() {
        // Takes no parameters; the whole recommendation list comes back in one response.
        return getService().getHomeRecommendList();
    }

    /**
     * 查询名师
     *
     * @return
     */
    public static Observable<Result<FamousTeacherResponse>> getFamousTeacherList() {
        // An empty map is still created and passed because the service method takes a parameter
        // map; no parameters are actually sent.
        HashMap<String, String> map = new HashMap<>();
        return getService().getFamousTeacherList(map);
    }

    /**
     * 查询免费课程列表
     *
     * @param index
     * @param count
     * @return
     */
    public static Observable<Result<FollowResponse>> getFreeLessonList(int index, int count) {
        // Free lessons use index/count paging, not pageNum/pageSize.
        HashMap<String, String> map = new HashMap<>();
        map.put("index", "" + index);
        map.put("count", "" + count);
        return getService().getFreeLessonList(map);
    }

    /**
     * 查询专栏作品列表
     *
     * @param pageNum
     * @param pageSize
     * @param id
     * @return
     */
    public static Observable<Result<FollowResponse>> getColumnPageList(int pageNum, int pageSize, String id) {
        // The column id is added to the paging keys, so one endpoint serves every column.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("id", id);
        return getService().getColumnPageList(map);
    }

    //===================广告接口===========START=============

    /**
     * 广场大图广告
     *
     * @param code
     * @return
     */
    public static Observable<Result<BannerAdResponse>> getBannerAdList(String code) {
        // The ad position code is passed straight to the service as a single argument rather than
        // through a map.
        return getService().getBannerAdList(code);
    }

    /**
     * VIP 权益接口
     *
     * @return
     */
    public static Observable<Result<VipBenefitResponse>> getVipBenefitDetail() {
        // Takes no parameters.
        return getService().getVipBenefitDetail();
    }

    /**
     * Same argument shape and response type as getBannerAdList, but it calls a different service
     * method.
     */
    public static Observable<Result<BannerAdResponse>> getAdListByCode(String code) {
        return getService().getAdListByCode(code);
    }

    /**
     * 专属教证列表
     *
     * @return
     */
    public static Observable<Result<EduCertResponse>> getEduCertList() {
        // Takes no parameters.
        return getService().getEduCertList();
    }

    //===================广告接口===========END=============

    public static Observable<Result<RootColumnResponse>> getRootColumnList() {
        // Takes no parameters; the response type is RootColumnResponse.
        return getService().getRootColumnList();
    }

    /**
     * @return
     * @mpurpose:请求kol,直播间课程是否有课
     */
    public static Observable<Result<IsHaveClassResponse>> isHaveClass(HaveClassRequest request) {
        // The request object builds its own parameter map, so request must not be null or
        // getParams() throws a NullPointerException.
        return getService().isHaveClass(request.getParams());
    }

    /**
     * @return
     * @mpurpose: 请求某个课程下的课程列表
     */
    public static Observable<Result<ClassListResponse>> getClassList(ClassListRequest request) {
        // Parameters come from ClassListRequest.getParams(); a null request throws a
        // NullPointerException.
        return getService().getClassList(request.getParams());
    }

    /***
     * @return
     * @mpurpose: 列表课程倒计时提醒
     */
    public static Observable<Result<LiveNoticeResponse>> liveNotice(LiveNoticeRequest request) {
        // Parameters come from LiveNoticeRequest.getParams(), which is sent to the same service
        // method that getLiveNoticeCount uses.
        return getService().liveNotice(request.getParams());
    }

    /**
     * Reuses the liveNotice service method with an empty map, so the same endpoint is called with
     * no parameters at all.
     */
    public static Observable<Result<LiveNoticeResponse>> getLiveNoticeCount() {
        HashMap<String, String> map = new HashMap<>();
        return getService().liveNotice(map);
    }

    /**
     * @return
     * @mpurpose: 提前告知直播日期
     */
    public static Observable<Result<LiveAdvanceDateResponse>> liveAdvanceDate(LiveAdvanceDateRequest request) {
        // Parameters come from LiveAdvanceDateRequest.getParams(); request must be non-null.
        return getService().liveAdvanceDate(request.getParams());
    }

    /**
     * The only method here that accepts a null request: the id goes into the URL path instead of a
     * parameter map.
     */
    public static Observable<Result<ClassDetailResponse>> classDetail(ClassDetailRequest request) {
        String url;
        // With id 42 the path is "mobileBusiness/class/42"; a null request falls back to the bare
        // "mobileBusiness/class".
        if (request != null) {
            url = "mobileBusiness/class/" + request.getId();
        } else {
            url = "mobileBusiness/class";
        }
        return getService().classDetail(url);
    }

    /**
     * @return
     * @mPurpose：直播间预约记录
     */
    public static Observable<Result<RoomAppointmentResponse>> roomAppointment(RoomAppointmentRequest request) {
        // Parameters come from RoomAppointmentRequest.getParams(); request must be non-null.
        return getService().roomAppointment(request.getParams());
    }

    /**
     * @desc 根据关键词获取搜索列表
     */
    public static Observable<Result<SearchListBean>> getSearchByKeyList(SearchKeywordListRequest request) {
        // The request's map is first passed through GetRequestUtil.getRequestParams, and the
        // result of that conversion is what the service receives.
        return getService().iGetSearchByKeywordList(GetRequestUtil.getRequestParams(request.getParams()));
    }

    /**
     * @desc 获取搜索列表详情
     */
    public static Observable<Result<SearchListBean>> getSearchDetail(SearchDetailRequest request) {
        // Uses the same GetRequestUtil conversion as getSearchByKeyList, but for the detail
        // endpoint.
        return getService().iGetSearchDetail(GetRequestUtil.getRequestParams(request.getParams()));
    }
}
