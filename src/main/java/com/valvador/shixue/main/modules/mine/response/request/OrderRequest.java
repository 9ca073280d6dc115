/*
 * Paged order request with a numeric type plus page number and size, all set once and taking no
 * Context.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：获取订单的请求类
 */
public class OrderRequest extends BaseRequest {

    private int type;
    private int pageNum;
    private int pageSize;


    public OrderRequest(int type,int pageNum,int pageSize) {
        this.type = type;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
