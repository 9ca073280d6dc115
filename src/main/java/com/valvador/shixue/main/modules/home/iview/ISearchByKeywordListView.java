/*
 * Callbacks for one keyword search: a notice when it starts, the SearchListBean on return, and the
 * ApiException on failure.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;

public interface ISearchByKeywordListView extends IAddPresenterView {
    void onSearchByKeywordListStart();

    void onSearchByKeywordListReturned(SearchListBean response);

    void onSearchByKeywordListError(ApiException e);
}
