/*
 * Declares the view callbacks for submitting advice feedback: start, success with an
 * AdviceFeedbackResponse, and failure reported as a plain Throwable rather than an ApiException.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.AdviceFeedbackResponse;

public interface IAdviceFeedbackView extends IAddPresenterView{
    /**
     * 意见反馈请求开始
     */
    void onAdviceFeedbackStart();

    /**
     * 意见反馈请求数据返回
     * @param response
     */
    void onAdviceFeedbackReturn(AdviceFeedbackResponse response);

    /**
     * 意见反馈数据返回失败
     * @param throwable
     */
    void onAdviceFeedbackError(Throwable throwable);
}
