/*
 * Empty marker posted on EventBus when a WeChat payment succeeds; subscribers react to its type
 * alone.
 */
package com.valvador.shixue.wxapi;

public class WxPaySuccessEvent {
}
