/*
 * Plain holder for three VideoPicItemBean lists, video, text and live, which IndexRcmdResponse
 * exposes as its data. It has no base class and no logic. Each list is separate, and any of them
 * stays null until set.
 */
package com.valvador.shixue.main.modules.home.response;

import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import java.util.List;

public class IndexRcmdData {

    private List<VideoPicItemBean> video;

    private List<VideoPicItemBean> text;

    private List<VideoPicItemBean> live;

    public List<VideoPicItemBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoPicItemBean> video) {
        this.video = video;
    }

    public List<VideoPicItemBean> getText() {
        return text;
    }

    public void setText(List<VideoPicItemBean> text) {
        this.text = text;
    }

    public List<VideoPicItemBean> getLive() {
        return live;
    }

    public void setLive(List<VideoPicItemBean> live) {
        this.live = live;
    }
}
