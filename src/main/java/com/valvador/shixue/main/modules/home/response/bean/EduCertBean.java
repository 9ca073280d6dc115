package com.valvador.shixue.main.modules.home.response.bean;

import java.io.Serializable;

/**
 * An education certificate: its picture, title, HTML description and video. Passed in an
 * Intent, hence Serializable.
 */
public class EduCertBean implements Serializable {

    private String imgUrl;
    private String title;
    private String info;
    private String videoUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
