/*
 * Books a room appointment for a given id and reports the outcome to an IRoomAppointmentView. The
 * view is told first that the request is starting. A RoomAppointmentRequest is then built from the
 * context and id, turned into an observable by HomeManager, and sent through lib_base's NetWorks
 * singleton. The observer returns either the response body or the ApiException to the view.
 */
package com.valvador.shixue.main.modules.home.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.IRoomAppointmentView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.RoomAppointmentResponse;
import com.valvador.shixue.main.modules.home.response.request.RoomAppointmentRequest;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public class RoomAppointmentPresenter extends BasePresenter<IRoomAppointmentView> {
    public RoomAppointmentPresenter(IRoomAppointmentView view) {
        super(view);
    }

    public void roomAppointment(Context context ,String id) {
        // The start callback fires before the request object exists, so the view hears about it
        // before any network work begins.
        mView.get().onRoomAppointmentStart();

        RoomAppointmentRequest request = new RoomAppointmentRequest(context,id);

        Observable<Result<RoomAppointmentResponse>> observable = HomeManager.roomAppointment(request);
        NetWorks.getInstance().commonSendRequest(observable)
                .subscribe(new MvpSafetyObserver<Result<RoomAppointmentResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<RoomAppointmentResponse> t) {


                        // The body is passed on unchanged; RoomAppointmentResponse adds nothing
                        // beyond BaseResponse.
                        mView.get().onRoomAppointmentReturned(t.response().body());
                    }

                    @Override public void onError(ApiException e) {
                        mView.get().onRoomAppointmentError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });

    }
}
