/*
 * Carries one list of rows, each holding only an organisation name, which
 * CheckUserAuthorityActivity lists and returns on tap.
 */
package com.valvador.shixue.login.vo.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * One page of the organisations found by name.
 */
public class QueryAllOrgResponse extends BaseResponse {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
