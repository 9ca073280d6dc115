/*
 * Declares the view callbacks for querying followed items: start, a CareAllResponse when data
 * returns, and a Throwable on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.CareAllResponse;

public interface ICareAllView extends IAddPresenterView{
    /**
     * 查询关注请求开始
     */
    void onCareAllStart();

    /**
     * 查询关注请求数据返回
     * @param response
     */
    void onCareAllReturn(CareAllResponse response);

    /**
     * 查询关注数据返回失败
     * @param throwable
     */
    void onCareAllError(Throwable throwable);
}
