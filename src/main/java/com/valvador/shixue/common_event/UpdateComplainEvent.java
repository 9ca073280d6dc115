/*
 * Empty type with no fields or methods, so only the type itself carries information.
 */
package com.valvador.shixue.common_event;

public class UpdateComplainEvent {
}
