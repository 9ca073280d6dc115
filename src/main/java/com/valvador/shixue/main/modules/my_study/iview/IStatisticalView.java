/*
 * Callbacks for the statistics screen: onStatisticalStart when loading begins, followed by either
 * onStatisticalReturned with the counts or onStatisticalError on failure.
 */
package com.valvador.shixue.main.modules.my_study.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.my_study.response.StatisticalResponse;

public interface IStatisticalView extends IAddPresenterView {
    void onStatisticalStart();

    void onStatisticalReturned(StatisticalResponse mResponse);

    void onStatisticalError(ApiException e);
}
