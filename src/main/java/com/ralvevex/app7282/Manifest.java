/*
 * Exposes the string name of the app's C2D_MESSAGE permission as a constant.
 */
package com.ralvevex.app7282;

public final class Manifest {
  @SuppressWarnings("hiding")
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ralvevex.app7282.permission.C2D_MESSAGE";
  }
}
