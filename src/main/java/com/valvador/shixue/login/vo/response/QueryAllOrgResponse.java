package com.valvador.shixue.login.vo.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * No fields of its own; no caller reads more than BaseResponse holds.
 */
public class QueryAllOrgResponse extends BaseResponse {

}
