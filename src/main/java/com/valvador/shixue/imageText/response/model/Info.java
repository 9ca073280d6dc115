package com.valvador.shixue.imageText.response.model;

/**
 * One picture of an image-text lesson (its imgUrl/fileUrl fields hold JSON arrays of these).
 */
public class Info {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
