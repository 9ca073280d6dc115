package com.valvador.shixue.login.vo.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * One dictionary list (report reasons, hobbies, jobs, share images...). It is also cached on disk
 * with Gson, so it stays a plain field tree.
 */
public class DictTypeResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dictLabel;
        private String dictValue;

        public String getDictLabel() {
            return dictLabel;
        }

        public String getDictValue() {
            return dictValue;
        }
    }
}
