/*
 * Callbacks shared by the video and text page lists: start, then either failure or parsed page.
 */
package com.valvador.shixue.main.modules.fen_lei.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.fen_lei.response.PageListResponse;

public interface IPageListView extends IAddPresenterView {

    void onPageListStart();

    void onPageListError(ApiException e);

    void onPageListReturned(PageListResponse response);
}
