/*
 * Declares the view callbacks for counting read or unread items: start, a ReadCountResponse on
 * success, and a Throwable on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.ReadCountResponse;

public interface IReadCountView extends IAddPresenterView {
    /**
     * 计算已读或者未读开始
     */
    void onReadCountStart();

    /**
     * 计算已读或者未读数据返回
     *
     * @param response
     */
    void onReadCountReturn(ReadCountResponse response);

    /**
     * 计算已读或者未读数据返回失败
     *
     * @param throwable
     */
    void onReadCountError(Throwable throwable);
}
