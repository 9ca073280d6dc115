/*
 * Request for courses being learned, holding an index, a count and a mode string.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：在学课程的请求类
 */
public class LearnCourseRequest extends BaseRequest {

    private int index;
    private int count;

    /**
     * Meant to take LESSON_FREE or LESSON_PAY; the constructor stores any string without checking
     * it.
     */
    private String mode;

    public final static String LESSON_FREE = "free";
    public final static String LESSON_PAY = "pay";

    public LearnCourseRequest(Context context, int index, int count, String mode) {
        this.index = index;
        this.count = count;
        this.mode = mode;
    }
}
