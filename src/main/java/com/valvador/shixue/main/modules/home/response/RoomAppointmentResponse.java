/*
 * Adds no fields to BaseResponse; RoomAppointmentPresenter hands it to its view as is.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;

public class RoomAppointmentResponse extends BaseResponse {

    public RoomAppointmentResponse(){}

}
