/*
 * Declares the Retrofit endpoints behind the home, live room, follow, search, advertising and
 * author screens. Every method returns an RxJava Observable of Retrofit's Result, which carries
 * either the HTTP response or the failure as a value instead of as an error signal. The presenters
 * below get these observables from HomeManager and pass them through NetWorks.commonSendRequest.
 * Their observers then read response().body() and hand the unwrapped data, or the ApiException or
 * its display message, to their views.
 */
package com.valvador.shixue.main.modules.home.manager.service;

import com.google.gson.JsonObject;
import com.torlatix.lib_base.net.BaseResponse;
import com.torlatix.lib_base.net.SearchListBean;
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
import com.valvador.shixue.main.modules.mine.response.request.MineLiveResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HomeService {

    /**
     * 课程列表
     */
    @POST("mobileBusiness/class/list")
    Observable<Result<ClassListResponse>> getClassList(@Body HashMap<String, String> params);

    /**
     * 课程详情
     */
    @Streaming
    @GET
    Observable<Result<ClassDetailResponse>> classDetail(@Url String url);

    /**
     * 请求服务器，检测是否可以继续添加直播课
     */
    @POST("liveBusiness/room/isHaveLive")
    Observable<Result<LiveAdvanceDateResponse>> liveAdvanceDate(@Body HashMap<String, String> params);

    /**
     * 开播
     */
    @POST("liveBusiness/room/pushStream")
    Observable<Result<LiveResponse>> pushStream(@Body HashMap<String, String> params);

    /**
     * /liveBusiness/room/pullStream
     */
    @POST("liveBusiness/room/pullStream")
    Observable<Result<LiveResponse>> pullStream(@Body HashMap<String, String> params);

    /**
     * /liveBusiness/room/liveNotice
     */
    @POST("liveBusiness/room/liveNotice")
    Observable<Result<LiveNoticeResponse>> liveNotice(@Body HashMap<String, String> params);


    /**
     * 直播间在线人数
     */
    @POST("liveBusiness/room/watchCount")
    Observable<Result<WatchCountResponse>> liveWatchCount(@Body HashMap<String, String> params);

    /**
     * /liveBusiness/room/liveClose
     */
    @POST("liveBusiness/room/liveClose")
    Observable<Result<BaseResponse>> liveClose(@Body HashMap<String, String> params);

    /**
     * 一级目录接口
     */
    @GET("mobileBusiness/dictColumn/rootList")
    Observable<Result<RootColumnResponse>> getRootColumnList();

    /**
     * 普通目录列表
     */
    @GET("mobileBusiness/resourceInfo/rootDictColumn/pageList")
    Observable<Result<FollowResponse>> getColumnPageList(@QueryMap HashMap<String, String> params);

    /**
     * 免费课程
     */
    @POST("mobileBusiness/subjectResource/pageList")
    Observable<Result<FollowResponse>> getFreeLessonList(@Body HashMap<String, String> params);

    /***
     * 获取推荐关注的作者或老师列表
     * /mobileBusiness/myFollow/my
     */
    @POST("mobileBusiness/myFollow/my")
    Observable<Result<FollowResponse>> followWorksList(@Body HashMap<String, String> params);

    /**
     * 登录用户获取最新关注的作者或老师列表
     * /myFollow/all
     */
    @POST("mobileBusiness/myFollow/all")
    Observable<Result<FollowResponse>> followUserList(@Body HashMap<String, String> params);

    /**
     * 更多关注列表  /mobileBusiness/myFollow/more
     */
    @GET("mobileBusiness/myFollow/more")
    Observable<Result<FollowResponse>> followMoreList(@QueryMap HashMap<String, String> params);


    /**
     * 推荐关注的作者或老师列表  /mobileBusiness/myFollow/recommend
     */
    @GET("mobileBusiness/myFollow/recommend")
    Observable<Result<FollowResponse>> getRecommendFollowList(@QueryMap HashMap<String, String> params);


    /**
     * 首页推荐列表
     */
    @POST("mobileBusiness/recommend/resource")
    Observable<Result<IndexRcmdResponse>> getHomeRecommendList();

    /**
     * 首页推荐位
     * /mobileBusiness/resourceInfo/top
     */
    @GET("mobileBusiness/resourceInfo/top")
    Observable<Result<FollowResponse>> getHomeRecommendTopList();

    /**
     * 检查登录用户是否有讲过直播课
     */
    @GET("mobileBusiness/class/isHaveClass")
    Observable<Result<IsHaveClassResponse>> isHaveClass(@QueryMap HashMap<String, String> params);

    /**
     * /search/elasticSearch/queryEntity_hit_page  资源内容检索（课程）
     */
    @POST("search/elasticSearch/queryEntity_hit_page")
    Observable<Result<SearchListBean>> iGetSearchDetail(@Body JsonObject jsonObject);

    /**
     * /search/elasticSearch/queryLog_hit_page  历史检索
     */
    @POST("search/elasticSearch/queryLog_hit_page")
    Observable<Result<SearchListBean>> iGetSearchByKeywordList(@Body JsonObject jsonObject);


    /**
     * 根据编号获取对应的广告信息
     */
    @GET("mobileBusiness/ad/code/{code}")
    Observable<Result<BannerAdResponse>> getAdListByCode(@Path("code") String code);


    /**
     * 按分组获取广告列表
     */
    @GET("mobileBusiness/adManager/list")
    Observable<Result<BannerAdResponse>> getBannerAdList(@Query("group") String code);

    /**
     * 点赞
     * /stars
     */
    @PUT("mobileBusiness/stars")
    Observable<Result<StarResponse>> toThumb(@Body HashMap<String, String> map);

    /**
     * 教育资格证列表
     * /mobileBusiness/credentialTemplate/list
     */
    @GET("mobileBusiness/credentialTemplate/list")
    Observable<Result<EduCertResponse>> getEduCertList();

    /**
     * 我的－我的开播
     */
    @GET("liveBusiness/room/my")
    Observable<Result<MineLiveResponse>> getMineLiveList(@QueryMap HashMap<String, String> params);

    /**
     * 作者详情
     */
    @POST("mobileBusiness/resourceInfo/authorInfo")
    Observable<Result<AuthorPageResponse>> getAuthorDetail(@Body HashMap<String, String> params);

    /**
     * 作者作品列表
     */
    @POST("mobileBusiness/resourceInfo/authorResource")
    Observable<Result<AuthorWorksResponse>> getAuthorWorksList(@Body HashMap<String, String> params);

    /**
     * 关注
     */
    @POST("mobileBusiness/myFollow")
    Observable<Result<BaseResponse>> toFollow(@Body HashMap<String, String> params);

    /**
     * 卓越名师
     */
    @POST("mobileBusiness/recommend/famousTeacher")
    Observable<Result<FamousTeacherResponse>> getFamousTeacherList(@Body HashMap<String, String> params);

    /**
     * 会员特权
     */
    @GET("mobileBusiness/ad/hyqy")
    Observable<Result<VipBenefitResponse>> getVipBenefitDetail();

    /**
     * 作者作品列表
     */
    @GET("mobileBusiness/resourceInfo/masterResource")
    Observable<Result<FollowResponse>> getMasterWorkList(@QueryMap HashMap<String, String> params);

    /**
     * 直播中作者
     */
    @GET("mobileBusiness/resourceInfo/masterLiving")
    Observable<Result<FollowResponse>> getMasterLivingList();

    /**
     * 不在直播列表
     */
    @GET("mobileBusiness/resourceInfo/noLiving")
    Observable<Result<FollowResponse>> getLiveRecommendVideoList();

    /**
     * 直播推荐列表分页
     */
    @GET("liveBusiness/room/living")
    Observable<Result<FollowResponse>> getLiveVideoList(@QueryMap HashMap<String, String> params);

    /**
     * 直播推荐（顶部）
     */
    @GET("liveBusiness/room/topRoom")
    Observable<Result<FollowResponse>> getLiveVideoTopList();

    /**
     * 禁用直播间
     */
    @POST("liveBusiness/room/roomForbid")
    Observable<Result<BaseResponse>> forbidRoom(@Body HashMap<String, String> params);

    /**
     * 禁用用户
     */
    @POST("liveBusiness/roomWatchRecord/forbid")
    Observable<Result<BaseResponse>> forbidUser(@Body HashMap<String, String> params);

    /**
     * 强制用户断流
     */
    @POST("liveBusiness/roomWatchRecord/kickOut")
    Observable<Result<BaseResponse>> forceUserExit(@Body HashMap<String, String> params);

    /**
     * 新增活动预约
     */
    @POST("liveBusiness/roomAppointment")
    Observable<Result<RoomAppointmentResponse>> roomAppointment(@Body HashMap<String, String> params);
}
