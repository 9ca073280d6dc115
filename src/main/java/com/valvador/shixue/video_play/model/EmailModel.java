/*
 * Holds one e-mail address entry for a selectable list: the complete account, two separate parts
 * named front and behind, and a selected flag. The constructor stores all four values as given and
 * does not check that the parts match the complete account.
 */
package com.valvador.shixue.video_play.model;

public class EmailModel {
    private String completeEmailAccount;
    private String emailFront;
    private String emailBehind;
    /**
     * Read through isSelect() and written through setSelect(), so under JavaBean naming the
     * property is called select.
     */
    private boolean isSelect;

    public EmailModel(String completeEmailAccount, String emailFront, String emailBehind, boolean isSelect) {
        this.completeEmailAccount = completeEmailAccount;
        this.emailFront = emailFront;
        this.emailBehind = emailBehind;
        this.isSelect = isSelect;
    }

    public String getCompleteEmailAccount() {
        return completeEmailAccount;
    }

    public void setCompleteEmailAccount(String completeEmailAccount) {
        this.completeEmailAccount = completeEmailAccount;
    }

    public String getEmailFront() {
        return emailFront;
    }

    public void setEmailFront(String emailFront) {
        this.emailFront = emailFront;
    }

    public String getEmailBehind() {
        return emailBehind;
    }

    public void setEmailBehind(String emailBehind) {
        this.emailBehind = emailBehind;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
