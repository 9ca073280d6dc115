/*
 * Declares the Retrofit HTTP API for the video-play module. Each method maps one backend endpoint
 * to a typed response model, and Retrofit builds the implementation at runtime. Relative paths
 * such as mobileBusiness/collect resolve against the base URL of the Retrofit instance that
 * creates the service. commentList and getDeptInfoByLoginUser instead take a caller-built URL
 * through @Url. Every call returns an RxJava 2 Observable of retrofit's Result, so a network
 * failure arrives as a Result holding the error rather than through onError. Callers must check it
 * before reading the body, and nothing is sent until the Observable is subscribed.
 */
package com.valvador.shixue.video_play.manager.service;

import com.google.gson.JsonObject;
import com.valvador.shixue.video_play.model.CollectResponse;
import com.valvador.shixue.video_play.model.CommentListResponse;
import com.valvador.shixue.video_play.model.ComplainCommentResponse;
import com.valvador.shixue.video_play.model.GetDeptInfoByLoginUserResponse;
import com.valvador.shixue.video_play.model.InfoResponse;
import com.valvador.shixue.video_play.model.MyFollowResponse;
import com.valvador.shixue.video_play.model.RecommendVideoResponse;
import com.valvador.shixue.video_play.model.SendCommentResponse;
import com.valvador.shixue.video_play.model.SendWithAttachmentResponse;
import com.valvador.shixue.video_play.model.StarsResponse;
import com.valvador.shixue.video_play.model.SubmitWorkResonse;
import com.valvador.shixue.video_play.model.TextLessonResponse;
import com.valvador.shixue.video_play.model.TimesResponse;
import com.valvador.shixue.video_play.model.VideoListResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface InfoService {
    /**
     * 详情
     */
    @POST("mobileBusiness/resourceInfo/info")
    Observable<Result<InfoResponse>> info(@Body JsonObject request);
    /**
     * 推荐视频
     */
    @POST("mobileBusiness/resourceInfo/videoRecommend")
    Observable<Result<RecommendVideoResponse>> recommendVideo(@Body JsonObject request);

    /**
     * 学习时长记录
     */
    @POST("mobileBusiness/record/times")
    Observable<Result<TimesResponse>> times(@Body JsonObject request);

    /**
     * 标星
     */
    @PUT("mobileBusiness/stars")
    Observable<Result<StarsResponse>> stars(@Body JsonObject request);

    /**
     * 收藏
     */
    @PUT("mobileBusiness/collect")
    Observable<Result<CollectResponse>> collect(@Body JsonObject request);

    /**
     * 视频列表
     */
    @POST("mobileBusiness/video/pageList")
    Observable<Result<VideoListResponse>> videoList(@Body JsonObject request);

    /**
     * 评论列表
     */
    @GET
    @Streaming
    Observable<Result<CommentListResponse>> commentList(@Url String url);

    /**
     * 发送评论
     */
    @POST("mobileBusiness/comment")
    Observable<Result<SendCommentResponse>> iSendComment(@Body JsonObject request);


    /**
     * 获取登录用户的部门信息
     */
    @GET
    @Streaming
    Observable<Result<GetDeptInfoByLoginUserResponse>> getDeptInfoByLoginUser(@Url String url);

    /**
     * 举报评论
     */
    @POST("mobileBusiness/report")
    Observable<Result<ComplainCommentResponse>> complainComment(@Body JsonObject request);


    /**
     * 图文课
     */
    @POST("mobileBusiness/text/pageList")
    Observable<Result<TextLessonResponse>> textLesson(@Body HashMap<String, String> request);

    /**
     * 提交作业
     */
    @POST("mobileBusiness/work")
    Observable<Result<SubmitWorkResonse>> submitWork(@Body HashMap<String, String> request);

    /**
     * 我的关注
     */
    @POST("mobileBusiness/myFollow")
    Observable<Result<MyFollowResponse>> myFollow(@Body JsonObject request);

    /**
     * 发送邮件
     */
    @POST("mobileBusiness/email/sendWithAttachment")
    Observable<Result<SendWithAttachmentResponse>> sendWithAttachment(@Body JsonObject request);
}
