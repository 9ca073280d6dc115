package com.torlatix.lib_db.db.entity;

/**
 * A pushed system message, stored by
 * {@link com.torlatix.lib_db.db.table_manager.SystemMessageInfoManager} under its messageId.
 */
public class SystemMessageInfo {

    private final String messageId;
    private final long userId;
    private final String entryType;
    private final String resourceId;
    private final String createTime;
    private final String type;
    private final String content;
    private int readStatus;

    /**
     * @param entryType  what the message opens ("video", "text", "live_mobile", "live_web"; the
     *                   push's resourceType)
     * @param resourceId the id of that resource (the push's id)
     * @param createTime epoch milliseconds as text
     * @param readStatus 1 unread, 0 read
     */
    public SystemMessageInfo(String messageId, long userId, String entryType, String resourceId, String createTime,
                             String type, String content, int readStatus) {
        this.messageId = messageId;
        this.userId = userId;
        this.entryType = entryType;
        this.resourceId = resourceId;
        this.createTime = createTime;
        this.type = type;
        this.content = content;
        this.readStatus = readStatus;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getUserId() {
        return userId;
    }

    public String getEntryType() {
        return entryType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
