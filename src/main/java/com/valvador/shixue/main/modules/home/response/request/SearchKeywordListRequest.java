/*
 * Paged keyword-list request with the same three fields as the detail search, set once at
 * construction and taking no Context.
 */
package com.valvador.shixue.main.modules.home.response.request;

import com.torlatix.lib_base.net.BaseRequest;

public class SearchKeywordListRequest extends BaseRequest {

    private String keyword ;
    private int pageNum ;
    private int pageSize ;

    public SearchKeywordListRequest(String keyword, int pageNum, int pageSize) {
        super();
        this.keyword = keyword;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }


}
