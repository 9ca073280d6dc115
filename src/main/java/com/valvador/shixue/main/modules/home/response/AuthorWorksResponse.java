/*
 * Response envelope carrying a list of AuthorWorksBean entries in data, beside the fields
 * inherited from BaseResponse.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.AuthorWorksBean;

import java.util.List;

public class AuthorWorksResponse extends BaseResponse {
    private List<AuthorWorksBean> data;

    public List<AuthorWorksBean> getData() {
        return data;
    }

    public void setData(List<AuthorWorksBean> data) {
        this.data = data;
    }
}
