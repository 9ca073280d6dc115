/*
 * Callbacks for submitting homework: a start hook, the SubmitWorkResonse on return, and the
 * ApiException when the submission request fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.SubmitWorkResonse;

/**
 * Description: <作业提交视图接口><br>
 */
public interface ISubmitWorkView extends IAddPresenterView {
    void onSubmitWorkStart();
    void onSubmitWorkReturn(SubmitWorkResonse submitWorkResonse);
    void onSubmitWorkError(ApiException e);
}
