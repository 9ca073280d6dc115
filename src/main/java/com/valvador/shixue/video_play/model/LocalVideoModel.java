package com.valvador.shixue.video_play.model;

/**
 * A homework video picked on the device: its size, cover and video path (replaced by the
 * compressed file's path).
 */
public class LocalVideoModel {

    private int width;
    private int height;
    private String thumbUrl;
    private String videoUrl;

    public LocalVideoModel(int width, int height, String thumbUrl, String videoUrl) {
        this.width = width;
        this.height = height;
        this.thumbUrl = thumbUrl;
        this.videoUrl = videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
