/*
 * Request carrying a page number and page size, both fixed at construction, with no getters or
 * setters.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import com.torlatix.lib_base.net.BaseRequest;

public class AccountDetailRequest extends BaseRequest {

    private int pageNum;
    private int pageSize;

    public AccountDetailRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
