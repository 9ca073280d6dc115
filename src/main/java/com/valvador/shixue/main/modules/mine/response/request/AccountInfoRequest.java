package com.valvador.shixue.main.modules.mine.response.request;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：钱包信息的请求类
 */
public class AccountInfoRequest extends BaseRequest {
}
