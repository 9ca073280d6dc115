/*
 * Callbacks for loading a text-and-image lesson: a start hook, the TextLessonResponse on return,
 * and the ApiException when it fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.TextLessonResponse;

/**
 * @description: <图文课程详情视图<br>
 */
public interface ITextLessonView extends IAddPresenterView {
    void onTextLessonStart();
    void onTextLessonReturned(TextLessonResponse textLessonResponse);
    void onTextLessonError(ApiException e);
}
