/*
 * Callbacks for the column list request: a start signal, then either the API failure or the parsed
 * list.
 */
package com.valvador.shixue.main.modules.fen_lei.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnListResponse;

public interface IColumnListView extends IAddPresenterView {

    void onColumnListStart();

    void onColumnListError(ApiException e);

    void onColumnListReturned(ColumnListResponse response);
}
