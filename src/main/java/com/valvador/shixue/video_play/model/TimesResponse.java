/*
 * Reply model for the times call, adding no fields of its own to BaseResponse.
 */
package com.valvador.shixue.video_play.model;

import com.torlatix.lib_base.net.BaseResponse;

public class TimesResponse extends BaseResponse {
}
