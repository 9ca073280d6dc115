/*
 * Declares the view callbacks for an album course query: start, an AlbumCourseResponse on success,
 * and a Throwable on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.AlbumCourseResponse;

public interface IAlbumCourseView extends IAddPresenterView{
    /**
     * 查询相册开始
     */
    void onIAlbumCourseStart();

    /**
     * 查询相册数据返回
     * @param response
     */
    void onIAlbumCourseReturn(AlbumCourseResponse response);

    /**
     * 查询相册数据失败
     * @param throwable
     */
    void onIAlbumCourseError(Throwable throwable);
}
