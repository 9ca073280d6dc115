/*
 * Holds binding variable ids; only the catch-all _all, valued 0.
 */
package com.valvador.shixue;

public class BR {
  public static final int _all = 0;
}
