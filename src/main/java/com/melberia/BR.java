/*
 * Holds one public constant, _all, whose value is zero.
 */
package com.melberia;

public class BR {
  public static final int _all = 0;
}
