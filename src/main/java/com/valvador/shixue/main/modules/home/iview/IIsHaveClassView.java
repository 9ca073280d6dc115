/*
 * Callbacks for one IsHaveClass request: a notice when it starts, the IsHaveClassResponse when it
 * returns, and the ApiException when it fails.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.IsHaveClassResponse;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IIsHaveClassView extends IAddPresenterView {

    void onIsHaveClassStart();

    void onIsHaveClassReturned(IsHaveClassResponse response);

    void onIsHaveClassError(ApiException e);

}
