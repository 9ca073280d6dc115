/*
 * Loads one page of purchased courses for an IAlbumCourseView, filtered by product type and a
 * search string. It reports the start synchronously and sends the request through NetWorks. Either
 * the response body or the ApiException is then forwarded to the view.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IAlbumCourseView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.AlbumCourseResponse;
import com.valvador.shixue.main.modules.mine.response.request.AlbumCourseRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 描述：我的-已购课程
 */
public class AlbumCoursePresenter extends BasePresenter<IAlbumCourseView> {

    public AlbumCoursePresenter(IAlbumCourseView view) {
        super(view);
    }

    /**
     * All five arguments go into AlbumCourseRequest unchanged. The view must be attached here,
     * because onIAlbumCourseStart runs before the request.
     */
    public void albumCourse(Context context, int page, int rows, String productType, String searchString) {
        mView.get().onIAlbumCourseStart();
        AlbumCourseRequest dataRequest = new AlbumCourseRequest(context,page, rows, productType, searchString);
        NetWorks.getInstance()
                .commonSendRequest(MineManager.albumCourse(dataRequest))
                .subscribe(new MvpSafetyObserver<Result<AlbumCourseResponse>>(mView) {
                    @Override
                    protected void onSuccess( Result<AlbumCourseResponse> result) {
                        // Only the body of the HTTP response is passed on.
                        mView.get().onIAlbumCourseReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onIAlbumCourseError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });

    }

}
