/*
 * Submits profile edits for a user and reports to an IMobileEditView. The twelve profile values
 * and the context go into a MobileEditRequest, and LoginManager turns it into an Observable.
 * NetWorks sends it, and the observer passes either the body or the ApiException back to the view.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.IMobileEditView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.MobileEditRequest;
import com.valvador.shixue.login.vo.response.MobileEditResponse;

import retrofit2.adapter.rxjava2.Result;

public class MobileEditPresenter extends BasePresenter<IMobileEditView> {

    public MobileEditPresenter(IMobileEditView view) {
        super(view);
    }

    /**
     * All twelve strings are passed by position, in the same order, to MobileEditRequest, so
     * reordering either parameter list silently swaps fields.
     */
    public void mobileEdit(Context context, String userId, String classId, String gradeId, String mobile, String address, String password, String email, String userType, String sex, String schoolName, String birthday, String avatar) {
        mView.get().onMobileEditStart();
        MobileEditRequest request = new MobileEditRequest(context,userId, classId, gradeId, mobile, address, password,email,userType,sex,schoolName,birthday,avatar);
        NetWorks.getInstance().commonSendRequest(LoginManager.mobileEdit(request)).subscribe(new MvpSafetyObserver<Result<MobileEditResponse>>(mView) {
            @Override
            protected void onSuccess(Result<MobileEditResponse> response) {
                // Only the deserialized body reaches the view.
                mView.get().onMobileEditReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onMobileEditError(apiException);
            }

            // Empty, so nothing runs after the returned or error callback.
            @Override
            protected void onDone() {

            }
        });
    }
}
