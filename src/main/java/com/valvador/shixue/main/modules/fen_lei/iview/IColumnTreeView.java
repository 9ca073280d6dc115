/*
 * Callbacks for the column tree request: a start signal, then either the API failure or the parsed
 * tree.
 */
package com.valvador.shixue.main.modules.fen_lei.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnTreeResponse;

public interface IColumnTreeView extends IAddPresenterView {

    void onColumnTreeStart();

    void onColumnTreeError(ApiException e);

    void onColumnTreeReturned(ColumnTreeResponse response);
}
