/*
 * Request holding one column id, set once in the constructor and exposed read-only through its
 * getter.
 */
package com.valvador.shixue.main.modules.fen_lei.response.request;

import com.torlatix.lib_base.net.BaseRequest;

public class ColumnTreeRequest extends BaseRequest {

    private String columnId;

    public ColumnTreeRequest(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnId() {
        return columnId;
    }
}
