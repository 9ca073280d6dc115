/*
 * Holds a live room's statistics as Strings: room id, viewer count, like count and heat value.
 * Each has a plain getter and setter. Callers must parse the numbers and expect null for any value
 * left unset.
 */
package com.valvador.shixue.main.modules.home.response.bean;

public class WatchCountBean {

    private String roomId ;
    //观看人数
    private String watchCount ;
    //点赞数量
    private String star ;
    //热度值
    private String hot ;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

}
