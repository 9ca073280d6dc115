/*
 * Request for live notices on one date, paged by pageNum and pageSize, all fixed at construction.
 */
package com.valvador.shixue.main.modules.home.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class LiveNoticeRequest extends BaseRequest {

    private String date ;
    private int pageNum ;
    private int pageSize ;

    public LiveNoticeRequest(Context context,String date,int pageNum,int pageSize) {
        super();
        this.date = date ;
        this.pageNum = pageNum ;
        this.pageSize = pageSize ;
    }

}
