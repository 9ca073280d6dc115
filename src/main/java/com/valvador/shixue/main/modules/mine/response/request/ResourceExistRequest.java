/*
 * Request holding one resource id, set by the constructor and exposed read-only through getId.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import com.torlatix.lib_base.net.BaseRequest;

public class ResourceExistRequest extends BaseRequest {

    private String id;

    public ResourceExistRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
