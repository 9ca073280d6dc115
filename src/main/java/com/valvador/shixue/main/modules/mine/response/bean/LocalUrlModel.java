package com.valvador.shixue.main.modules.mine.response.bean;

/**
 * A picture picked for feedback: its size and, once uploaded, its URL (the local path it is
 * made with is not kept).
 */
public class LocalUrlModel {

    private int width;
    private int height;
    private String onLineUrl;

    public LocalUrlModel(int width, int height, String localUrl) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getOnLineUrl() {
        return onLineUrl;
    }

    public void setOnLineUrl(String onLineUrl) {
        this.onLineUrl = onLineUrl;
    }
}
