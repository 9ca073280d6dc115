/*
 * Callbacks for the author resource request: a start signal, then either the API failure or the
 * parsed response.
 */
package com.valvador.shixue.main.modules.fen_lei.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.fen_lei.response.AuthorResourceResponse;

public interface IAuthorResourceView extends IAddPresenterView {

    void onAuthorResourceStart();

    void onAuthorResourceError(ApiException e);

    void onAuthorResourceReturned(AuthorResourceResponse response);
}
