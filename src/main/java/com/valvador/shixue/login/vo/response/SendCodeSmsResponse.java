/*
 * Reply to an SMS code request, with a DataBean payload beside the fields inherited from
 * BaseResponse. Plain getters and setters on both levels expose the data.
 */
package com.valvador.shixue.login.vo.response;

import com.torlatix.lib_base.net.BaseResponse;

public class SendCodeSmsResponse extends BaseResponse {

    /**
     * null until setData is called, so callers should check it before reading DataBean values.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String result;
        private String tamp;
        /**
         * A primitive int, so it reads 0 when never set, which cannot be told apart from an
         * explicit 0.
         */
        private int error_code;
        private String hash;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getTamp() {
            return tamp;
        }

        public void setTamp(String tamp) {
            this.tamp = tamp;
        }

        public int getError_code() {
            return error_code;
        }

        public void setError_code(int error_code) {
            this.error_code = error_code;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }
    }

}
