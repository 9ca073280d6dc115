package com.valvador.shixue.widget.model;

/**
 * One cell of a month grid. type: 0 blank, 1 selectable day, 2 past day, 3 tapped day.
 */
public class DateEntity {
    private int type;
    private int date;
    /**
     * Index of the month this cell belongs to in the calendar's month list.
     */
    private int parentPos;
    private boolean isCurerentSelectDay;
    private boolean hasLesson;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getParentPos() {
        return parentPos;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    public boolean isCurerentSelectDay() {
        return isCurerentSelectDay;
    }

    public void setCurerentSelectDay(boolean curerentSelectDay) {
        isCurerentSelectDay = curerentSelectDay;
    }

    public boolean isHasLesson() {
        return hasLesson;
    }

    public void setHasLesson(boolean hasLesson) {
        this.hasLesson = hasLesson;
    }
}
