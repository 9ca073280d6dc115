/*
 * Gives callers static entry points that turn a mine-module request object into a Retrofit call on
 * MineService and return the resulting Observable. Each method first obtains the one shared
 * MineService from getMineService. Most then pass it the request's params map, while resourceExist
 * passes a path built from the request. Results come wrapped in the rxjava2 adapter's Result, so
 * HTTP and network failures show up through Result.isError() or the response code instead of
 * through onError. No request is sent until the returned Observable is subscribed. The class is
 * never instantiated.
 */
package com.valvador.shixue.main.modules.mine.manager;

import com.torlatix.lib_base.net.RetrofitUtils;
import com.torlatix.lib_util.GetRequestUtil;
import com.valvador.shixue.main.modules.mine.manager.service.MineService;
import com.valvador.shixue.main.modules.mine.response.AccountDetailResponse;
import com.valvador.shixue.main.modules.mine.response.AccountInfoResponse;
import com.valvador.shixue.main.modules.mine.response.AdviceFeedbackResponse;
import com.valvador.shixue.main.modules.mine.response.AlbumCourseResponse;
import com.valvador.shixue.main.modules.mine.response.BatchUpdateReadResponse;
import com.valvador.shixue.main.modules.mine.response.CareAllResponse;
import com.valvador.shixue.main.modules.mine.response.CommentAndStarsResponse;
import com.valvador.shixue.main.modules.mine.response.DeleteResponse;
import com.valvador.shixue.main.modules.mine.response.GetCollectionResponse;
import com.valvador.shixue.main.modules.mine.response.GetCredentialsResponse;
import com.valvador.shixue.main.modules.mine.response.LastCashOutInfoResponse;
import com.valvador.shixue.main.modules.mine.response.LearnCourseResponse;
import com.valvador.shixue.main.modules.mine.response.NotPayCountResponse;
import com.valvador.shixue.main.modules.mine.response.OrderResponse;
import com.valvador.shixue.main.modules.mine.response.ReadCountResponse;
import com.valvador.shixue.main.modules.mine.response.ResourceExistResponse;
import com.valvador.shixue.main.modules.mine.response.WithdrawDepositResponse;
import com.valvador.shixue.main.modules.mine.response.request.AccountDetailRequest;
import com.valvador.shixue.main.modules.mine.response.request.AccountInfoRequest;
import com.valvador.shixue.main.modules.mine.response.request.AdviceFeedbackRequest;
import com.valvador.shixue.main.modules.mine.response.request.AlbumCourseRequest;
import com.valvador.shixue.main.modules.mine.response.request.BatchUpdateReadRequest;
import com.valvador.shixue.main.modules.mine.response.request.CareAllRequest;
import com.valvador.shixue.main.modules.mine.response.request.CommentAndStarsRequest;
import com.valvador.shixue.main.modules.mine.response.request.DeleteRequest;
import com.valvador.shixue.main.modules.mine.response.request.GetCollectionRequest;
import com.valvador.shixue.main.modules.mine.response.request.GetCredentialsRequest;
import com.valvador.shixue.main.modules.mine.response.request.LastCashOutInfoRequest;
import com.valvador.shixue.main.modules.mine.response.request.LearnCourseRequest;
import com.valvador.shixue.main.modules.mine.response.request.NotPayCountRequest;
import com.valvador.shixue.main.modules.mine.response.request.OrderRequest;
import com.valvador.shixue.main.modules.mine.response.request.ReadCountRequest;
import com.valvador.shixue.main.modules.mine.response.request.ResourceExistRequest;
import com.valvador.shixue.main.modules.mine.response.request.WithdrawDepositRequest;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public class MineManager {
    /**
     * Shared service proxy, null until the first getMineService call and then reused by every
     * endpoint method here.
     */
    private static MineService mMineService;
    private MineManager(){
        // Throwing, rather than only keeping the constructor private, also stops creation through
        // reflection, so the class stays a holder of static methods.
        throw  new RuntimeException("you cannot new MineManager!");
    }
    /**
     * Lazily creates and caches the MineService proxy; every endpoint method goes through here, so
     * none reads mMineService directly.
     */
    private static MineService getMineService() {
        if (mMineService == null) {
            // The proxy is bound to whatever Retrofit instance RetrofitUtils returns on this first
            // call; the cached proxy is returned from then on, so a Retrofit instance supplied
            // later is not picked up.
            mMineService = RetrofitUtils.getRetrofit().create(MineService.class);
        }
        return mMineService;
    }

    public static Observable<retrofit2.adapter.rxjava2.Result<DeleteResponse>> delete(DeleteRequest request) {
        return getMineService().delete();
    }

    /**
     * 查询关注
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<CareAllResponse>> careAll(CareAllRequest request) {
        // Unlike the other endpoints, the params map first goes through
        // GetRequestUtil.getRequestParams and only its output reaches the service; a null request
        // throws NullPointerException here, as in each method that calls getParams.
        return getMineService().careAll(GetRequestUtil.getRequestParams(request.getParams()));
    }

    /**
     * 查询评论和点赞
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<CommentAndStarsResponse>> commentAndStars(CommentAndStarsRequest request) {
        // The params map goes straight to the service, as in each endpoint below except
        // resourceExist.
        return getMineService().commentAndStars(request.getParams());
    }

    /**
     * 查询已读或者未读
     * @param request
     * @return
     */

    public static Observable<retrofit2.adapter.rxjava2.Result<ReadCountResponse>> isReadCount(ReadCountRequest request) {
        return getMineService().isReadCount(request.getParams());
    }

    /**批量更新已读
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<BatchUpdateReadResponse>> batchUpdateRead(BatchUpdateReadRequest request) {
        return getMineService().batchUpdateRead(request.getParams());
    }

    /**
     * 获取账户信息
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<AccountInfoResponse>> getAccountInfo(AccountInfoRequest request) {
        return getMineService().iGetAccountInfo(request.getParams());
    }

    /**
     * 获取账户详情
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<AccountDetailResponse>> getAccountDetailList(AccountDetailRequest request) {
        return getMineService().iGetAccountDetailList(request.getParams());
    }

    /**
     * 提现
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<WithdrawDepositResponse>> withdrawDeposit(WithdrawDepositRequest request) {
        return getMineService().withdrawDeposit(request.getParams());
    }

    /**
     * 获取上次提现信息
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<LastCashOutInfoResponse>> lastCashOutInfo(LastCashOutInfoRequest request) {
        return getMineService().lastCashOutInfo(request.getParams());
    }
    /**
     * 意见反馈
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<AdviceFeedbackResponse>> adviceFeedback(AdviceFeedbackRequest request) {
        return getMineService().adviceFeedback(request.getParams());
    }
    /**
     * 查询我的收藏
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<GetCollectionResponse>> getCollection(GetCollectionRequest request) {
        return getMineService().getCollection(request.getParams());
    }

    /**
     * 查询订单详情
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<OrderResponse>> getOrderInfo(OrderRequest request) {
        return getMineService().getOrderInfo(request.getParams());
    }
    /**
     * 查询课程
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<LearnCourseResponse>> learnCourse(LearnCourseRequest request) {
        return getMineService().learnCourse(request.getParams());
    }

    /**
     * 查询相册
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<AlbumCourseResponse>> albumCourse(AlbumCourseRequest request) {
        return getMineService().albumCourse(request.getParams());
    }
    /**
     * 查询证书
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<GetCredentialsResponse>> getCredentials(GetCredentialsRequest request) {
        return getMineService().getCredentials(request.getParams());
    }
    /**
     * 查询待付款总数
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<NotPayCountResponse>> notPayCount(NotPayCountRequest request) {
        return getMineService().notPayCount(request.getParams());
    }
    /**
     * 查询系统通知是否存在
     * @param request
     * @return
     */
    public static Observable<retrofit2.adapter.rxjava2.Result<ResourceExistResponse>> resourceExist(ResourceExistRequest request) {
        // This endpoint takes its id in the path rather than in a params map, so the relative path
        // is assembled here before the service call.
        String url;
        if(request != null){
            // If getId() yields 12, the path becomes mobileBusiness/myNotice/isExist/12.
            url = "mobileBusiness/myNotice/isExist/"+request.getId();
        }else{
            // A null request skips getId(), which avoids a NullPointerException, and asks for the
            // bare path with no id segment.
            url = "mobileBusiness/myNotice/isExist";
        }
        // The service receives the finished path string instead of request params.
        return getMineService().resourceExist(url);
    }

}
