package com.valvador.shixue.login.event;

/**
 * Posted after a registration profile is saved. Nothing subscribes to it, so the phone and
 * password it is made with are not kept.
 */
public class AutoLoginEvent {


    public AutoLoginEvent(String telPhone, String pwd) {
    }
}
