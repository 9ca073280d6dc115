package com.valvador.shixue.main.modules.home.response.bean;

/**
 * One attachment of a search result (its attachment field is a JSON array of these).
 */
public class Info {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
