package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * 说明：意见反馈返回类
 */
public class AdviceFeedbackResponse extends BaseResponse {
}
