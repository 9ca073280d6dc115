/*
 * Callbacks for the column purchase check: a start signal, then either the API failure or the
 * parsed result.
 */
package com.valvador.shixue.main.modules.fen_lei.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnIsBuyResponse;

public interface IColumnIsBuyView extends IAddPresenterView {

    void onColumnIsBuyStart();

    void onColumnIsBuyError(ApiException e);

    void onColumnIsBuyReturned(ColumnIsBuyResponse response);
}
