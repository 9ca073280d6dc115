/*
 * Callbacks for one search-detail request: a start notice, the SearchListBean on return, and the
 * ApiException on failure.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;

public interface ISearchDetailView extends IAddPresenterView {
    void onSearchDetailStart();

    void onSearchDetailReturned(SearchListBean response);

    void onSearchDetailError(ApiException e);
}
