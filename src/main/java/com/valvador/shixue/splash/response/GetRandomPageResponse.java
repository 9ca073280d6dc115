package com.valvador.shixue.splash.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * No fields of its own; no caller reads more than BaseResponse holds.
 */
public class GetRandomPageResponse extends BaseResponse {

}
