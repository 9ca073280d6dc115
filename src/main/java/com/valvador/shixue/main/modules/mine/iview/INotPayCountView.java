/*
 * Declares the view callbacks for counting orders awaiting payment: start, a NotPayCountResponse
 * on success, and a Throwable on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.NotPayCountResponse;

public interface INotPayCountView extends IAddPresenterView{
    /**
     * 查询待付款总数开始
     */
    void onNotPayCountStart();

    /**
     * 查询待付款总数数据返回
     * @param response
     */
    void onNotPayCountReturn(NotPayCountResponse response);

    /**
     * 查询待付款总数数据返回失败
     * @param throwable
     */
    void onNotPayCountError(Throwable throwable);
}
