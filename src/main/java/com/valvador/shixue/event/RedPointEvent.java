/*
 * Carries one flag telling receivers whether a red point should be shown; the no-argument
 * constructor leaves it false.
 */
package com.valvador.shixue.event;

public class RedPointEvent {

    private boolean isNeedShow;

    public RedPointEvent() {
    }

    public RedPointEvent(boolean isNeedShow) {
        this.isNeedShow = isNeedShow;
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }

    public void setNeedShow(boolean needShow) {
        isNeedShow = needShow;
    }
}
