package com.valvador.shixue.main.modules.home.response.bean;

/**
 * Whether the current user now likes the resource.
 */
public class StarBean {

    private boolean star;

    public boolean isStar() {
        return star;
    }
}
