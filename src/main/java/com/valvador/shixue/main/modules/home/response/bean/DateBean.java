package com.valvador.shixue.main.modules.home.response.bean;

/**
 * A day (yyyy-MM-dd) of the date strip and whether it is the selected one.
 */
public class DateBean {

    private boolean select;
    private String date;

    public DateBean(boolean select, String date) {
        this.select = select;
        this.date = date;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDate() {
        return date;
    }
}
