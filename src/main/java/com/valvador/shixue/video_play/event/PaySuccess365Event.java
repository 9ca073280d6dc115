/*
 * Declares an empty class that has no fields or methods.
 */
package com.valvador.shixue.video_play.event;

public class PaySuccess365Event {
}
