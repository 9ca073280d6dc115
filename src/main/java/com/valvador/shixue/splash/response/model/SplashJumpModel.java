package com.valvador.shixue.splash.response.model;

/**
 * Where a tap on the splash page leads; stored as JSON. linkType "1" opens a page in the app,
 * roomStatus "1" is a room that is live now and mode "web" a landscape room.
 */
public class SplashJumpModel {

    private String linkType;
    private String resourceType;
    private String resourceId;
    private String roomStatus;
    private String mode;

    public String getLinkType() {
        return linkType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public String getMode() {
        return mode;
    }
}
