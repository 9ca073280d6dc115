/*
 * Request that targets one live room by its roomId, set once in the constructor.
 */
package com.valvador.shixue.main.modules.home.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class RoomAppointmentRequest extends BaseRequest {

    private String roomId ;

    public RoomAppointmentRequest(Context context,String roomId) {
        super();
        this.roomId = roomId ;
    }
}
