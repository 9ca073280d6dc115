/*
 * Callbacks for the famous teacher request: a start signal, then either the API failure or the
 * parsed response.
 */
package com.valvador.shixue.main.modules.fen_lei.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.fen_lei.response.FamousTeacherResponse;

public interface IFamousTeacherView extends IAddPresenterView {

    void onFamousTeacherStart();

    void onFamousTeacherError(ApiException e);

    void onFamousTeacherReturned(FamousTeacherResponse response);
}
