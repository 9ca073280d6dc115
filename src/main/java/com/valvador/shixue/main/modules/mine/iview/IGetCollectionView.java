/*
 * Declares the view callbacks for fetching collected courses and live rooms: start, the
 * GetCollectionResponse on success, and an ApiException when the request fails.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.GetCollectionResponse;

public interface IGetCollectionView extends IAddPresenterView{
    /**
     * 获取收藏课程和直播间开始
     */
    void onGetCollectionStart();

    /**
     * 获取收藏课程和直播间数据返回
     * @param response
     */
    void onGetCollectionReturned(GetCollectionResponse response);

    /**
     * 获取收藏课程和直播间数据失败
     * @param exception
     */
    void onGetCollectionError(ApiException exception);
}
