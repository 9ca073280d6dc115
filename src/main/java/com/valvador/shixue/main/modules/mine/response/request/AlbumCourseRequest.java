/*
 * Paged request for one album's courses, filtered by a learning status string; all fields are set
 * once in the constructor.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：已购课程的请求类
 */
public class AlbumCourseRequest extends BaseRequest {

    private int pageNum;
    private int pageSize;
    private String albumId;

    /**
     * Intended for LESSON_NOT_LEARN or LESSON_LEARN_FINISH below, but the constructor stores
     * whatever string it is given.
     */
    private String learnStatus;

    public final static String LESSON_NOT_LEARN = "1"; //1:未进入，
    public final static String LESSON_LEARN_FINISH = "0"; //0: 已完成，

    public AlbumCourseRequest(Context context, int pageNum, int pageSize, String albumId, String learnStatus) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.albumId = albumId;
        this.learnStatus = learnStatus;
    }
}
