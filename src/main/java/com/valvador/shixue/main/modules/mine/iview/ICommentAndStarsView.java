/*
 * Declares the view callbacks for querying the user's likes and comments: start, a
 * CommentAndStarsResponse on success, and a Throwable on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.CommentAndStarsResponse;

public interface ICommentAndStarsView extends IAddPresenterView{
    /**
     * 我的点赞和评论开始
     */
    void onCommentAndStarsStart();

    /**
     * 我的点赞和评论数据返回
     * @param response
     */
    void onCommentAndStarsReturn(CommentAndStarsResponse response);

    /**
     * 我的点赞和评论数据返回失败
     * @param throwable
     */
    void onCommentAndStarsError(Throwable throwable);
}
