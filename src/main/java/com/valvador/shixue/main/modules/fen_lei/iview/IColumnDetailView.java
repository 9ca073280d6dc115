/*
 * Callbacks for the column detail request: a start signal, then either the API failure or the
 * parsed detail response.
 */
package com.valvador.shixue.main.modules.fen_lei.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnDetailResponse;

public interface IColumnDetailView extends IAddPresenterView {

    void onColumnDetailStart();

    void onColumnDetailError(ApiException e);

    void onColumnDetailReturned(ColumnDetailResponse response);
}
