package com.valvador.shixue.main.modules.my_study.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * The study line chart. Its data is handed whole, as JSON, to the chart page.
 */
public class LineChartResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One point a day: days holds the dates (yyyy-MM-dd), minutes the minutes studied on each.
     */
    public static class DataBean {
        private List<String> days;
        private List<Integer> minutes;
    }
}
