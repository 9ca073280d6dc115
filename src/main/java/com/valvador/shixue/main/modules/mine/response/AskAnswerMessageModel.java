package com.valvador.shixue.main.modules.mine.response;

/**
 * One question-and-answer message. state is "answer" or "invite"; isRead "0" = read; times are
 * epoch milliseconds.
 */
public class AskAnswerMessageModel {

    private String headUrl;
    private int salary;
    private int answer;
    private String nickName;
    private long createTime;
    private String isRead;
    private String title;
    private long userOperatorTime;
    private String answerInfo;
    private String state;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUserOperatorTime() {
        return userOperatorTime;
    }

    public void setUserOperatorTime(long userOperatorTime) {
        this.userOperatorTime = userOperatorTime;
    }

    public String getAnswerInfo() {
        return answerInfo;
    }

    public void setAnswerInfo(String answerInfo) {
        this.answerInfo = answerInfo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
