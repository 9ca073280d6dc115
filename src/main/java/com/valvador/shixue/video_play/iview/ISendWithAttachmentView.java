/*
 * Callbacks for sending a comment with an attachment: a start hook, the SendWithAttachmentResponse
 * on return, and the ApiException when it fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.SendWithAttachmentResponse;

/**
 * Description:<评论附件发送接口><br>
 */
public interface ISendWithAttachmentView extends IAddPresenterView {
    void onSendWithAttachmentStart();
    void onSendWithAttachmentReturned(SendWithAttachmentResponse infoResponse);
    void onSendWithAttachmentError(ApiException e);
}
