/*
 * Callbacks for the line chart screen: onLineChartStart before the request goes out, then
 * onLineChartReturned with the response or onLineChartError.
 */
package com.valvador.shixue.main.modules.my_study.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.my_study.response.LineChartResponse;

public interface ILineChartView extends IAddPresenterView {
    void onLineChartStart();

    void onLineChartReturned(LineChartResponse lineChartResponse);

    void onLineChartError(ApiException e);
}
