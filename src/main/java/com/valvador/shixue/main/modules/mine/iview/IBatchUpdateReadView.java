/*
 * Declares the view callbacks for a batch update of read state: start, a BatchUpdateReadResponse
 * on success, and a plain Throwable when it fails.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.BatchUpdateReadResponse;

public interface IBatchUpdateReadView extends IAddPresenterView {
    /**
     * 批量更新已读开始
     */
    void onBatchUpdateReadStart();

    /**
     * 批量更新已读数据返回
     *
     * @param response
     */
    void onBatchUpdateReadReturn(BatchUpdateReadResponse response);

    /**
     * 批量更新已读数据返回失败
     *
     * @param throwable
     */
    void onBatchUpdateReadError(Throwable throwable);
}
