/*
 * Callbacks for one LiveAdvanceDate request: a notice when it starts, the LiveAdvanceDateResponse
 * when it returns, and the ApiException when it fails.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.LiveAdvanceDateResponse;

public interface ILiveAdvanceDateView extends IAddPresenterView {

    void onLiveAdvanceDateStart();

    void onLiveAdvanceDateReturned(LiveAdvanceDateResponse response);

    void onLiveAdvanceDateError(ApiException e);

}
