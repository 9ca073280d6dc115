package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * A page of the lessons of a studied album.
 * times is the seconds watched, timeLength the length in seconds as text, lastWatchTime epoch
 * milliseconds.
 */
public class AlbumCourseResponse extends BaseResponse {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String title;
        private String type;
        private int episodes;
        private int learnedEpisodes;
        private int workRecord;
        private int times;
        private String timeLength;
        private String imgUrl;
        private long lastWatchTime;
        private int watchCount;
        private String nickName;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getEpisodes() {
            return episodes;
        }

        public int getLearnedEpisodes() {
            return learnedEpisodes;
        }

        public int getWorkRecord() {
            return workRecord;
        }

        public int getTimes() {
            return times;
        }

        public String getTimeLength() {
            return timeLength;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public long getLastWatchTime() {
            return lastWatchTime;
        }

        public int getWatchCount() {
            return watchCount;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
