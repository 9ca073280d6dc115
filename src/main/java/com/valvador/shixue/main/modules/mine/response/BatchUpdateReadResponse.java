package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * 说明：批量已读返回类
 */
public class BatchUpdateReadResponse extends BaseResponse {
}
