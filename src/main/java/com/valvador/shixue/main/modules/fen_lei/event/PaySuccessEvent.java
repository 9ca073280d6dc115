/*
 * Declares an empty event class that has no fields or methods.
 */
package com.valvador.shixue.main.modules.fen_lei.event;

public class PaySuccessEvent {
}
