/*
 * Empty subclass that serves as the type Retrofit parses payment state replies into.
 */
package com.valvador.shixue.pay_ali.model.response;

import com.torlatix.lib_base.net.BaseResponse;

public class CheckPayStateResponse extends BaseResponse {

}
