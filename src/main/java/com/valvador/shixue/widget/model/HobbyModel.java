/*
 * Holds a hobby label together with whether it is currently selected; both fields can be changed
 * after construction, so one instance can be toggled in place.
 */
package com.valvador.shixue.widget.model;

public class HobbyModel {
    private String hobby;
    private boolean isSelect;

    public HobbyModel(String hobby, boolean isSelect) {
        this.hobby = hobby;
        this.isSelect = isSelect;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
