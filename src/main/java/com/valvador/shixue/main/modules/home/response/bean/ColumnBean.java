package com.valvador.shixue.main.modules.home.response.bean;

/**
 * A home tab: the column id and its title; hot marks the tab with an indicator. Cached with
 * Hawk.
 */
public class ColumnBean {

    private String id;
    private String description;
    private boolean hot;

    public ColumnBean(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public boolean isHot() {
        return hot;
    }
}
