/*
 * Declares the view callbacks for a course query: start, a LearnCourseResponse on success, and a
 * Throwable on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.LearnCourseResponse;

public interface ILearnCourseView extends IAddPresenterView{
    /**
     * 查询课程开始
     */
    void onLearnCourseStart();

    /**
     * 查询课程数据返回
     * @param response
     */
    void onLearnCourseReturn(LearnCourseResponse response);

    /**
     * 查询课程数据失败
     * @param throwable
     */
    void onLearnCourseError(Throwable throwable);
}
