/*
 * Submits homework for an entity and reports to an ISubmitWorkView. submitWork notifies the view
 * and packs the entity id, attachment, homework id, file size and type into a SubmitWorkRequest.
 * It sends that through NetWorks via InfoManager.submitWork and forwards the SubmitWorkResonse
 * body or the ApiException.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.ISubmitWorkView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.SubmitWorkResonse;
import com.valvador.shixue.video_play.model.request.SubmitWorkRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 上传作业 的业务逻辑
 */
public class SubmitWorkPresenter extends BasePresenter<ISubmitWorkView> {

    public SubmitWorkPresenter(ISubmitWorkView view) {
        super(view);
    }

    /**
     * The request receives all six arguments in this order. fileSize is a String, so the caller
     * must convert any number first, and with five strings in a row a swapped pair compiles
     * without complaint.
     */
    public void submitWork(Context context, String entityId, String attachment, String homeworkId, String fileSize, String type) {
        mView.get().onSubmitWorkStart();

        SubmitWorkRequest request = new SubmitWorkRequest(context, entityId, attachment, homeworkId, fileSize, type);
        NetWorks.getInstance().commonSendRequest(InfoManager.submitWork(request))
                .subscribe(new MvpSafetyObserver<Result<SubmitWorkResonse>>(mView) {
                    protected void onSuccess(Result<SubmitWorkResonse> value) {
                        mView.get().onSubmitWorkReturn(value.response().body());
                    }

                    public void onError(ApiException e) {
                        mView.get().onSubmitWorkError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
