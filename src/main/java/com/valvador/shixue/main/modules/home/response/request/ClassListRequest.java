/*
 * Request for a class list filtered by time and windowed by index and count, which are set
 * together.
 */
package com.valvador.shixue.main.modules.home.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class ClassListRequest extends BaseRequest {

    private String time ;
    //与 count 成对存在
    private int index ;
    private int count ;

    public ClassListRequest(Context context,String time,int index,int count) {
        super();
        this.time = time;
        this.index = index;
        this.count = count;
    }
}
