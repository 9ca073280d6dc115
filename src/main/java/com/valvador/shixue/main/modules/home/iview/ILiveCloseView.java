/*
 * Single callback that reports the outcome of a live close request as a no_cause string.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface ILiveCloseView extends IAddPresenterView {

    void onLiveCloseReturn(String no_cause);

}
