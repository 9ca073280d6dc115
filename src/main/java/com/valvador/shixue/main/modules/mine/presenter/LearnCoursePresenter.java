/*
 * Reports learning progress for a course chapter and passes the server's answer to an
 * ILearnCourseView. learnCourse signals start, packs the Context, course id, chapter id and type
 * string into a LearnCourseRequest, and subscribes an observer that hands the view either the
 * response body or the ApiException.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.ILearnCourseView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.LearnCourseResponse;
import com.valvador.shixue.main.modules.mine.response.request.LearnCourseRequest;

import retrofit2.adapter.rxjava2.Result;

public class LearnCoursePresenter extends BasePresenter<ILearnCourseView> {


    public LearnCoursePresenter(ILearnCourseView view) {
        super(view);
    }

    /**
     * courseId, chapterId and type go into the request exactly as given; nothing here checks them
     * for zero, negative or null values.
     */
    public void learnCourse(Context context, int courseId, int chapterId, String type){
        mView.get().onLearnCourseStart();
        LearnCourseRequest request = new LearnCourseRequest(context,courseId,chapterId,type);
        NetWorks.getInstance().commonSendRequest(MineManager.learnCourse(request))
                .subscribe(new MvpSafetyObserver<Result<LearnCourseResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<LearnCourseResponse> result) {
                        // The view receives the converted body of the Retrofit response, without
                        // status or headers.
                        mView.get().onLearnCourseReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onLearnCourseError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
