package com.torlatix.lib_db.db.entity;

/**
 * How long a page or tab was shown, stored by
 * {@link com.torlatix.lib_db.db.table_manager.StayTimeInfoManager}. The id is the row id: null
 * until stored, and an insert with a null id makes a new row.
 */
public class StayTimeInfo {

    private Long id;
    private final String labelName;
    private final String labelType;
    private final String resourceName;
    private final String resourceId;
    private final String resourceType;
    private String createTime;
    private long timeConsuming;
    private final boolean tracked;

    /**
     * The five labels in order (a fragment names them pageKey, pageName, pageType, pageTag,
     * pageExtra).
     */
    public StayTimeInfo(String labelName, String labelType, String resourceName, String resourceId,
                        String resourceType) {
        this(labelName, labelType, resourceName, resourceId, resourceType, false);
    }

    public StayTimeInfo(String labelName, String labelType, String resourceName, String resourceId,
                        String resourceType, boolean isTracked) {
        this.labelName = labelName;
        this.labelType = labelType;
        this.resourceName = resourceName;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.tracked = isTracked;
    }

    public StayTimeInfo(String labelName, String labelType, String resourceName, String resourceId,
                        String resourceType, String createTime) {
        this(labelName, labelType, resourceName, resourceId, resourceType, false);
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelType() {
        return labelType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public boolean isTracked() {
        return tracked;
    }
}
