/*
 * Three callbacks for the query-all-org request, one per phase: start, success carrying a
 * QueryAllOrgResponse, and failure carrying an ApiException. The interface extends
 * IAddPresenterView, so implementers take on those members as well.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.QueryAllOrgResponse;

public interface IQueryAllOrgView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onQueryAllOrgStart();

    /**
     * 请求成功
     *
     * @param queryAllOrgResponse 返回结构
     */
    void onQueryAllOrgReturned(QueryAllOrgResponse queryAllOrgResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onQueryAllOrgError(ApiException apiException);
}
