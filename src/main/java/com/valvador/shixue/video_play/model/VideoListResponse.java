/*
 * Holds a data object with the album's children, each with id, title, type and two boolean flags;
 * the shape matches TextLessonResponse.
 */
package com.valvador.shixue.video_play.model;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * The lessons of a video album. show and select are list state kept on the client.
 */
public class VideoListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String id;
            private String title;
            private String type;
            /**
             * show and select are plain booleans, false until the response or a setter sets them.
             */
            private boolean show;
            private boolean select;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public boolean isShow() {
                return show;
            }

            /**
             * The two flags are the only fields with setters; id, title and type are read-only.
             */
            public void setShow(boolean show) {
                this.show = show;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
