package com.valvador.shixue.main.modules.home.update.model.request;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * @description: 检查更新请求
 */
public class GetUpdateInfoRequest extends BaseRequest {

}
