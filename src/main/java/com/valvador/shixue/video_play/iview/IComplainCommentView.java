/*
 * Callbacks for complaining about a comment: a start hook, the parsed ComplainCommentResponse on
 * return, and the ApiException when the request fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.ComplainCommentResponse;

/**
 * @description: <投诉评论视图接口><br>
 */
public interface IComplainCommentView extends IAddPresenterView {
    void onComplainCommentStart();
    void onComplainCommentReturned(ComplainCommentResponse complainCommentResponse);
    void onComplainCommentError(ApiException e);
}
