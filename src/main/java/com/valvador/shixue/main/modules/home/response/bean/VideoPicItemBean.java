package com.valvador.shixue.main.modules.home.response.bean;

import android.text.TextUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the home lists: a video, text, album or live room as the server sends it, plus the
 * client-side flags the adapters set (followType picks the layout, setTop, showFollowBtn, myFollow,
 * hasChecked). Live rooms arrive under their own names (roomId, roomTitle, userName, nickName,
 * avatar, status, hot, startLiveTime) and are copied into the shared fields by the adapters.
 * createTime and startLiveTime are epoch milliseconds as text; timeLength is seconds as text.
 */
public class VideoPicItemBean implements MultiItemEntity {

    private int followType;
    private String id;
    private String type;
    private String mode;
    private String roomId;
    private String title;
    private String name;
    private String remark;
    private String coverUrl;
    private String imgUrl;
    private String fileUrl;
    private String author;
    private String authorName;
    private String authorTel;
    private String author_tel;
    private String authorHeadUrl;
    private String authentication;
    private String userName;
    private String nickName;
    private String avatar;
    private String roomTitle;
    private String status;
    private String hot;
    private String startLiveTime;
    // "0" = followed
    private String isFollow;
    private String createTime;
    private int watchCount;
    private int playCount;
    private String liveWatchCount;
    private String timeLength;
    private int episodes;
    // "0" = not started, "1" = live now
    private String liveStatus;
    private boolean top;
    private String columnId;
    private String columnName;
    private List<VideoPicItemBean> videoList;
    private List<BannerAdBean> bannerPicList;
    private boolean setTop;
    private boolean showFollowBtn;
    private String myFollow;
    private boolean hasChecked;

    public VideoPicItemBean() {
    }

    public VideoPicItemBean(int followType) {
        this.followType = followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorTel() {
        return authorTel;
    }

    public void setAuthorTel(String authorTel) {
        this.authorTel = authorTel;
    }

    public String getAuthor_tel() {
        return author_tel;
    }

    public void setAuthor_tel(String author_tel) {
        this.author_tel = author_tel;
    }

    public String getAuthorHeadUrl() {
        return authorHeadUrl;
    }

    public void setAuthorHeadUrl(String authorHeadUrl) {
        this.authorHeadUrl = authorHeadUrl;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getStatus() {
        return status;
    }

    public String getHot() {
        return hot;
    }

    public String getStartLiveTime() {
        return startLiveTime;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public String getLiveWatchCount() {
        return liveWatchCount;
    }

    public void setLiveWatchCount(String liveWatchCount) {
        this.liveWatchCount = liveWatchCount;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public int getEpisodes() {
        return episodes;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public boolean isTop() {
        return top;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<VideoPicItemBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoPicItemBean> videoList) {
        this.videoList = videoList;
    }

    public List<BannerAdBean> getBannerPicList() {
        return bannerPicList;
    }

    public void setBannerPicList(List<BannerAdBean> bannerPicList) {
        this.bannerPicList = bannerPicList;
    }

    public void setSetTop(boolean setTop) {
        this.setTop = setTop;
    }

    public boolean isShowFollowBtn() {
        return showFollowBtn;
    }

    public void setShowFollowBtn(boolean showFollowBtn) {
        this.showFollowBtn = showFollowBtn;
    }

    public void setMyFollow(String myFollow) {
        this.myFollow = myFollow;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    @Override
    public int getItemType() {
        return followType;
    }

    /**
     * The cover image; rows that only carry imgUrl (live rooms, shortcut icons, copied file URLs)
     * show that instead.
     */
    public String getCoverUrl() {
        return TextUtils.isEmpty(coverUrl) ? imgUrl : coverUrl;
    }

    public int getPlayCountInt() {
        return playCount;
    }

    public boolean isSetTop() {
        return setTop;
    }

    public boolean hasMyFollow() {
        return "0".equals(myFollow);
    }

    public boolean hasChecked() {
        return hasChecked;
    }

    public boolean isLiving() {
        return "1".equals(liveStatus);
    }

    /**
     * A live room that has not started yet can be booked.
     */
    public boolean canAppointment() {
        return isLiveType() && "0".equals(liveStatus);
    }

    public boolean isLiveType() {
        return "live".equals(type);
    }

    public boolean isVideoType() {
        return "video".equals(type);
    }

    public boolean isTextType() {
        return "text".equals(type);
    }

    public boolean isTextAlbumType() {
        return "text_album".equals(type);
    }

    public boolean isVideoAlbumType() {
        return "video_album".equals(type);
    }

    public boolean isAlbum() {
        return isTextAlbumType() || isVideoAlbumType();
    }
}
