/*
 * Parses the famous-teacher list reply into beans holding each teacher's phone and name, plus a
 * flag the client flips to mark one of them.
 */
package com.valvador.shixue.main.modules.fen_lei.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * The famous teachers; select marks the one shown (kept on the client).
 */
public class FamousTeacherResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String authorTel;
        private String authorName;
        /**
         * Starts false and changes only through setSelect, the only setter in this file.
         */
        private boolean select;

        public String getAuthorTel() {
            return authorTel;
        }

        public String getAuthorName() {
            return authorName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
