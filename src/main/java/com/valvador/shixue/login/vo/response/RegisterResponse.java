/*
 * Response to registration, adding no fields beyond BaseResponse.
 */
package com.valvador.shixue.login.vo.response;

import com.torlatix.lib_base.net.BaseResponse;

public class RegisterResponse extends BaseResponse {
}
