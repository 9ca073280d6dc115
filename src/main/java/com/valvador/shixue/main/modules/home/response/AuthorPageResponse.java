/*
 * Response envelope whose data field holds one AuthorBean, added to the fields BaseResponse
 * provides.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.AuthorBean;

public class AuthorPageResponse extends BaseResponse {

    private AuthorBean data;

    public AuthorBean getData() {
        return data;
    }

    public void setData(AuthorBean data) {
        this.data = data;
    }
}
