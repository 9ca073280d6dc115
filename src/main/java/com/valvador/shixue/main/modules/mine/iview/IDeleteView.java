package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.DeleteResponse;

/**
 * Callbacks for the delete request; success delivers a DeleteResponse.
 */
public interface IDeleteView extends IAddPresenterView{
    /**
     * 删除开始
     */
    void onDeleteStart();

    /**
     * 删除请求数据返回
     * @param response
     */
    void onDeleteReturn(DeleteResponse response);

    /**
     * 删除数据返回失败
     * @param throwable
     */
    void onDeleteError(Throwable throwable);
}
