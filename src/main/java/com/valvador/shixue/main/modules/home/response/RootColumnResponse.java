package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.ColumnBean;

import java.util.List;

/**
 * The server's home columns, shown as tabs after the fixed ones.
 */
public class RootColumnResponse extends BaseResponse {

    private List<ColumnBean> data;

    public List<ColumnBean> getData() {
        return data;
    }
}
