/*
 * Loads the text lesson for a video and hands it to an ITextLessonView. textLesson notifies the
 * view and builds a TextLessonRequest from the context and video id. It sends that through
 * NetWorks via InfoManager.textLesson and forwards the response body or the ApiException.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.ITextLessonView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.TextLessonResponse;
import com.valvador.shixue.video_play.model.request.TextLessonRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 文字课程接口 的业务逻辑
 */
public class TextLessonListPresenter extends BasePresenter<ITextLessonView> {

    public TextLessonListPresenter(ITextLessonView view) {
        super(view);
    }

    public void textLesson(Context context, String videoId) {
        // The start callback comes first, so the view is told before the request is even built.
        mView.get().onTextLessonStart();

        TextLessonRequest request = new TextLessonRequest(context, videoId);
        NetWorks.getInstance().commonSendRequest(InfoManager.textLesson(request))
                .subscribe(new MvpSafetyObserver<Result<TextLessonResponse>>(mView) {
                    protected void onSuccess(Result<TextLessonResponse> value) {
                        // Retrofit's body() is null for a non-2xx status, so onTextLessonReturned
                        // must allow null.
                        mView.get().onTextLessonReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        mView.get().onTextLessonError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
