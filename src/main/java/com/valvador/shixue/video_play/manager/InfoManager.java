/*
 * Static entry point for the course and video detail network calls, each delegating to one
 * Retrofit InfoService shared by every method. Each method takes a request object, turns its
 * getParams() into the argument its service call expects, and returns the service's Observable.
 * Most calls pass GetRequestUtil.getRequestParams; getDeptInfoByLoginUser and commentList instead
 * pass getRqstUrl built from a fixed path and the params; textLesson and submitWork pass the raw
 * params. The Observables are Retrofit's, so nothing is sent until a caller subscribes, and each
 * emits a Result wrapping either the response or the error.
 */
package com.valvador.shixue.video_play.manager;

import com.torlatix.lib_base.net.RetrofitUtils;
import com.torlatix.lib_util.GetRequestUtil;
import com.valvador.shixue.video_play.manager.service.InfoService;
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
import com.valvador.shixue.video_play.model.request.CollectRequest;
import com.valvador.shixue.video_play.model.request.CommentListRequest;
import com.valvador.shixue.video_play.model.request.ComplainCommentRequest;
import com.valvador.shixue.video_play.model.request.GetDeptInfoByLoginUserRequest;
import com.valvador.shixue.video_play.model.request.InfoRequest;
import com.valvador.shixue.video_play.model.request.MyFollowRequest;
import com.valvador.shixue.video_play.model.request.RecommendVideoRequest;
import com.valvador.shixue.video_play.model.request.SendCommentRequest;
import com.valvador.shixue.video_play.model.request.SendWithAttachmentRequest;
import com.valvador.shixue.video_play.model.request.StarsRequest;
import com.valvador.shixue.video_play.model.request.SubmitWorkRequest;
import com.valvador.shixue.video_play.model.request.TextLessonRequest;
import com.valvador.shixue.video_play.model.request.TimesRequest;
import com.valvador.shixue.video_play.model.request.VideoListRequest;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

/**
 * Description: <课程、视频详情Manager><br>
 */
public class InfoManager {
    /**
     * Created lazily by getInfoService and then kept for the life of the process, shared by every
     * request method.
     */
    private static InfoService mInfoService;

    /**
     * Throwing here blocks creating an instance even through reflection; every member is static.
     */
    private InfoManager() {
        throw new RuntimeException("you cannot new InfoManager!");
    }

    /**
     * Created on the first call from the shared Retrofit instance, and returned unchanged on every
     * later call.
     */
    private static InfoService getInfoService() {
        if(mInfoService == null) {
            mInfoService = RetrofitUtils.getRetrofit().create(InfoService.class);
        }
        return mInfoService;
    }

    /**
     * Emits a Result, so HTTP and network failures arrive wrapped inside the item rather than as
     * an error signal to the subscriber.
     */
    public static Observable<Result<InfoResponse>> info(InfoRequest params) {
        return getInfoService().info(GetRequestUtil.getRequestParams(params.getParams()));
    }

    public static Observable<Result<MyFollowResponse>> myFollow(MyFollowRequest params) {
        return getInfoService().myFollow(GetRequestUtil.getRequestParams(params.getParams()));
    }

    /**
     * The endpoint path is fixed here and combined with the params by getRqstUrl, unlike the
     * getRequestParams form most methods use.
     */
    public static Observable<Result<GetDeptInfoByLoginUserResponse>> getDeptInfoByLoginUser(GetDeptInfoByLoginUserRequest params) {
        return getInfoService().getDeptInfoByLoginUser(GetRequestUtil.getRqstUrl("system/district/getDeptInfoByLoginUser", params.getParams()));
    }

    public static Observable<Result<RecommendVideoResponse>> recommendVideo(RecommendVideoRequest params) {
        return getInfoService().recommendVideo(GetRequestUtil.getRequestParams(params.getParams()));
    }

    public static Observable<Result<CommentListResponse>> commentList(CommentListRequest params) {
        // Same path-plus-params pattern as getDeptInfoByLoginUser, with the comment-list path.
        return getInfoService().commentList(GetRequestUtil.getRqstUrl("mobileBusiness/comment/commentList", params.getParams()));
    }

    public static Observable<Result<ComplainCommentResponse>> complainComment(ComplainCommentRequest params) {
        return getInfoService().complainComment(GetRequestUtil.getRequestParams(params.getParams()));
    }

    public static Observable<Result<SendWithAttachmentResponse>> sendWithAttachment(SendWithAttachmentRequest params) {
        return getInfoService().sendWithAttachment(GetRequestUtil.getRequestParams(params.getParams()));
    }

    public static Observable<Result<TimesResponse>> times(TimesRequest params) {
        return getInfoService().times(GetRequestUtil.getRequestParams(params.getParams()));
    }

    public static Observable<Result<CollectResponse>> collect(CollectRequest params) {
        return getInfoService().collect(GetRequestUtil.getRequestParams(params.getParams()));
    }

    public static Observable<Result<StarsResponse>> stars(StarsRequest params) {
        return getInfoService().stars(GetRequestUtil.getRequestParams(params.getParams()));
    }

    public static Observable<Result<SendCommentResponse>> sendComment(SendCommentRequest params) {
        // The matching service method is named iSendComment rather than sendComment.
        return getInfoService().iSendComment(GetRequestUtil.getRequestParams(params.getParams()));
    }

    public static Observable<Result<VideoListResponse>> videoList(VideoListRequest params) {
        return getInfoService().videoList(GetRequestUtil.getRequestParams(params.getParams()));
    }

    public static Observable<Result<TextLessonResponse>> textLesson(TextLessonRequest params) {
        // Params go to the service exactly as getParams() returns them, without the
        // getRequestParams conversion.
        return getInfoService().textLesson(params.getParams());
    }

    public static Observable<Result<SubmitWorkResonse>> submitWork(SubmitWorkRequest params) {
        // Like textLesson, the params are handed over without conversion.
        return getInfoService().submitWork(params.getParams());
    }
}
