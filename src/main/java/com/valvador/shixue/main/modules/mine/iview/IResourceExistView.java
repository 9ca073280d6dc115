/*
 * Declares the view callbacks for checking whether a system notice exists: start, a
 * ResourceExistResponse on success, and an ApiException on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.ResourceExistResponse;

public interface IResourceExistView extends IAddPresenterView{
    /**
     * 查询系统通知是否存在开始
     */
    void onResourceExistStart();

    /**
     * 查询系统通知是否存在数据返回
     * @param response
     */
    void onResourceExistReturned(ResourceExistResponse response);

    /**
     * 查询系统通知是否存在数据失败
     * @param exception
     */
    void onResourceExistError(ApiException exception);
}
