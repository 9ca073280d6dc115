/*
 * Callbacks for loading the comment list: a start hook, the parsed CommentListResponse on success,
 * and the ApiException on failure.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.CommentListResponse;

/**
 * @description: <评论列表视图接口><br>
 */
public interface ICommentListView  extends IAddPresenterView {
    void onCommentListStart();
    void onCommentListReturned(CommentListResponse commentListResponse);
    void onCommentListError(ApiException e);
}
