package com.valvador.shixue.login.event;

/**
 * Posted after a registration profile is saved, with the phone and password to log in with.
 * Nothing subscribes to it.
 */
public class AutoLoginEvent {

    private String telPhone;
    private String pwd;

    public AutoLoginEvent(String telPhone, String pwd) {
        this.telPhone = telPhone;
        this.pwd = pwd;
    }
}
