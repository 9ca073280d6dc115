package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * The days (yyyy-MM-dd) that have offline classes.
 */
public class IsHaveClassResponse extends BaseResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
