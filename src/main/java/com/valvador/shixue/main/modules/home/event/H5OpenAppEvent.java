/*
 * Holds a type, jump id and mode as strings. They are set only through the constructors and read
 * through getters, so an instance cannot change after it is built.
 */
package com.valvador.shixue.main.modules.home.event;

public class H5OpenAppEvent {

    private String type;

    private String jumpId;

    private String mode;

    public H5OpenAppEvent() {
    }

    public H5OpenAppEvent(String type, String jumpId, String mode) {
        this.type = type;
        this.jumpId = jumpId;
        this.mode = mode;
    }

    /**
     * The type stays null here, so getType returns null.
     */
    public H5OpenAppEvent(String jumpId, String mode) {
        this.jumpId = jumpId;
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getMode() {
        return mode;
    }
}
