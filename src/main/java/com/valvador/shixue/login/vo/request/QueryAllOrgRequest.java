/*
 * Searches organisations by name one page at a time. name, pageNum and pageSize are stored as
 * passed, with no range check, so zero or negative values go through unchanged.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class QueryAllOrgRequest extends BaseRequest{
    private static final String DICT_TYPE="job_mobile";
    private String name;
    private int pageNum;
    private int pageSize;

    public QueryAllOrgRequest(Context context, String name,int pageNum,int pageSize) {
        super();
        this.name = name;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
