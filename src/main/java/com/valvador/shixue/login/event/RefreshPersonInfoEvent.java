/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.valvador.shixue.login.event;

public class RefreshPersonInfoEvent {
}
