package com.valvador.shixue.widget.model;

import java.util.List;

/**
 * One month of the calendar: its titles ("2024年3月" shown, "2024年03月" for matching) and its cells.
 */
public class MonthEntity {
    private String title;
    private String titleName;
    private int year;
    private List<DateEntity> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<DateEntity> getList() {
        return list;
    }

    public void setList(List<DateEntity> list) {
        this.list = list;
    }
}
