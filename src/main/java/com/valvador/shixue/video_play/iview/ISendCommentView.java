/*
 * Callbacks for posting a comment: a start hook, the SendCommentResponse on return, and the
 * ApiException when the request fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.SendCommentResponse;

/**
 * Description:<发送评论视图接口><br>
 */
public interface ISendCommentView extends IAddPresenterView {
    void onSendCommentStart();
    void onSendCommentReturned(SendCommentResponse infoResponse);
    void onSendCommentError(ApiException e);
}
