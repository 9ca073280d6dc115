/*
 * Paged keyword search request holding keyword, pageNum and pageSize; unlike most requests here,
 * it takes no Context.
 */
package com.valvador.shixue.main.modules.home.response.request;

import com.torlatix.lib_base.net.BaseRequest;

public class SearchDetailRequest extends BaseRequest {

    private String keyword ;
    private int pageNum ;
    private int pageSize ;

    public SearchDetailRequest(String keyword, int pageNum, int pageSize) {
        super();
        this.keyword = keyword;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

}
