/*
 * Submits a feedback text together with a list of image entries for an IAdviceFeedbackView. The
 * start callback runs synchronously, then the request built from the arguments is sent through
 * NetWorks. Either the response body or the ApiException is passed back to the view, and onDone
 * does nothing.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IAdviceFeedbackView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.AdviceFeedbackResponse;
import com.valvador.shixue.main.modules.mine.response.bean.LocalUrlModel;
import com.valvador.shixue.main.modules.mine.response.request.AdviceFeedbackRequest;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

/**
 * 意见反馈Presenter
 */
public class AdviceFeedbackPresenter extends BasePresenter<IAdviceFeedbackView> {

    public AdviceFeedbackPresenter(IAdviceFeedbackView view) {
        super(view);
    }

    /**
     * context, remark and imgUrlList are passed straight into AdviceFeedbackRequest; this method
     * does not check them for null or empty values.
     */
    public void adviceFeedback(Context context, String remark, List<LocalUrlModel> imgUrlList ) {
        mView.get().onAdviceFeedbackStart();
        AdviceFeedbackRequest dataRequest = new AdviceFeedbackRequest(context, remark, imgUrlList );
        NetWorks.getInstance()
                .commonSendRequest(MineManager.adviceFeedback(dataRequest))
                .subscribe(new MvpSafetyObserver<Result<AdviceFeedbackResponse>>(mView) {
                    @Override
                    protected void onSuccess( Result<AdviceFeedbackResponse> result) {
                        // The view receives the body of the HTTP response, not the whole Result.
                        mView.get().onAdviceFeedbackReturn(result.response().body());
                    }
                    @Override
                    public void onError(ApiException e) {
                        mView.get().onAdviceFeedbackError(e);
                    }
                    @Override
                    protected void onDone() {

                    }
                });
    }
}
