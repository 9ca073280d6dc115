/*
 * Runs the live room screen's network actions. Each public method builds a request through
 * HomeManager, sends it with NetWorks, and reports the outcome to the ILiveView through one
 * matching callback. Each callback gets either the result with a null message or an error text, so
 * the view can tell success from failure by whether the message is null. Room-scoped calls read
 * the roomId field, so setRoomId must run before them; toFollow uses its own id argument instead.
 * No call waits for or cancels another, so replies can arrive in any order.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.BaseResponse;
import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.ILiveView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.LiveResponse;
import com.valvador.shixue.main.modules.home.response.StarResponse;
import com.valvador.shixue.main.modules.home.response.WatchCountResponse;
import com.valvador.shixue.main.modules.home.response.bean.RoomBean;

import retrofit2.adapter.rxjava2.Result;

public class LivePresenter extends BasePresenter<ILiveView> {
    /**
     * Room id used by every room-scoped request. It stays null until setRoomId is called, and a
     * null value is passed to HomeManager as it is.
     */
    private String roomId;
    public LivePresenter(ILiveView livingRoomView) {
        super(livingRoomView);
    }

    /**
     * Requests push-stream data for the current room and hands the RoomBean to onPushStreamReturn.
     */
    public  void pushStream() {
        NetWorks.getInstance().commonSendRequest(HomeManager.pushStream(roomId))
                .subscribe(new MvpSafetyObserver<Result<LiveResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<LiveResponse> result) {
                        // The body can be null even on a successful result, and the data inside it
                        // can be null too. Both cases reach the view as a null bean with the same
                        // fixed error text.
                        LiveResponse liveResponse = result.response().body();
                        if (liveResponse != null) {
                            RoomBean liveBean = liveResponse.getData();
                            // The message is null only when a bean came back, so the view can
                            // check the message alone.
                            mView.get().onPushStreamReturn(liveBean, liveBean == null ? "数据请求出错" : null);
                        } else {
                            mView.get().onPushStreamReturn(null, "数据请求出错");
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures arrive here already wrapped in ApiException. Its display
                        // message is forwarded and the bean is null.
                        mView.get().onPushStreamReturn(null, e.getDisplayMessage());
                    }

                    // Nothing runs on completion; all reporting happens in onSuccess or onError.
                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Same flow as pushStream, but it uses the pull-stream request and onPullStreamReturn. Both
     * return a RoomBean for the same roomId.
     */
    public  void pullStream() {
        NetWorks.getInstance().commonSendRequest(HomeManager.pullStream(roomId))
                .subscribe(new MvpSafetyObserver<Result<LiveResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<LiveResponse> result) {
                        LiveResponse liveResponse = result.response().body();
                        if (liveResponse != null) {
                            RoomBean liveBean = liveResponse.getData();
                            mView.get().onPullStreamReturn(liveBean, liveBean == null ? "数据请求出错" : null);
                        }else{
                            mView.get().onPullStreamReturn(null, "数据请求出错");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onPullStreamReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Sends the follow request for the given id, which does not depend on roomId. hasChecked is
     * never sent to the server; it is captured and echoed back unchanged in both outcomes, so the
     * view knows which state the request was made for.
     */
    public  void toFollow(boolean hasChecked, String id) {
        NetWorks.getInstance().commonSendRequest(HomeManager.toFollow(id))
                .subscribe(new MvpSafetyObserver<Result<BaseResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<BaseResponse> result) {
                        BaseResponse baseResponse = result.response().body();

                        // The body is not inspected, so any successful result counts as success
                        // and is reported with a null message.
                        mView.get().onToFollowReturn(hasChecked,  null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onToFollowReturn(hasChecked, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Sends the forbid-user request for userId in the current room, with the message. The view
     * learns only success (null) or the error text.
     */
    public  void forbidUser(String userId, String message) {
        NetWorks.getInstance().commonSendRequest(HomeManager.forbidUser(roomId, userId, message))
                .subscribe(new MvpSafetyObserver<Result<BaseResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<BaseResponse> result) {
                        BaseResponse baseResponse = result.response().body();
                        mView.get().onForbidUserReturn(null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onForbidUserReturn(e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Sends the forbid-room request for roomId with the message. As in forbidUser, a null message
     * means success.
     */
    public  void forbidRoom(String message) {
        NetWorks.getInstance().commonSendRequest(HomeManager.forbidRoom(roomId, message))
                .subscribe(new MvpSafetyObserver<Result<BaseResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<BaseResponse> result) {
                        BaseResponse baseResponse = result.response().body();
                        mView.get().onForbidRoomReturn(null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onForbidRoomReturn(e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }


    /**
     * Sends the force-exit request for userId in the current room. The outcome is reported as null
     * or as the error text.
     */
    public  void forceUserExit(String userId) {
        NetWorks.getInstance().commonSendRequest(HomeManager.forceUserExit(roomId, userId))
                .subscribe(new MvpSafetyObserver<Result<BaseResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<BaseResponse> result) {
                        BaseResponse baseResponse = result.response().body();
                        mView.get().onForceUserExitReturn(null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onForceUserExitReturn(e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Sends the thumb request for the room with the fixed type "live". The resulting star state
     * comes back from the server, not from local state.
     */
    public  void toThumb() {
        NetWorks.getInstance().commonSendRequest(HomeManager.toThumb(roomId,"live"))
                .subscribe(new MvpSafetyObserver<Result<StarResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<StarResponse> result) {
                        StarResponse baseResponse = result.response().body();
                        // Both the body and its data must be present before isStar can be read.
                        // Otherwise the view gets false plus the fixed error text, the same false
                        // it gets on a network error.
                        if (baseResponse != null && baseResponse.getData() != null) {
                            mView.get().onToThumbReturn(baseResponse.getData().isStar(), null);
                        } else {
                            mView.get().onToThumbReturn(false, "数据请求出错");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onToThumbReturn(false, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Sends the live-close request for roomId with the message. The result is reported as null or
     * as the error text.
     */
    public  void liveClose(String message) {
        NetWorks.getInstance().commonSendRequest(HomeManager.liveClose(roomId, message))
                .subscribe(new MvpSafetyObserver<Result<BaseResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<BaseResponse> result) {
                        BaseResponse baseResponse = result.response().body();
                        mView.get().onLiveCloseReturn(null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onLiveCloseReturn(e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Fetches the watch count for the current room.
     */
    public  void liveWatchCount() {
        NetWorks.getInstance().commonSendRequest(HomeManager.liveWatchCount(roomId))
                .subscribe(new MvpSafetyObserver<Result<WatchCountResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<WatchCountResponse> result) {
                        WatchCountResponse baseResponse = result.response().body();
                        // Only a missing body counts as an error; getData() is forwarded even when
                        // it is null, and the message is still null in that case.
                        if (baseResponse != null) {
                            mView.get().onWatchCountReturn(baseResponse.getData(), null);
                        } else {
                            mView.get().onWatchCountReturn(null, "数据请求出错");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onWatchCountReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Each request reads roomId at the moment it is built. A new value therefore affects only
     * requests sent after this call, not ones already in flight.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
