package com.cynoria.liberty;

/**
 * Holds the custom push permission name as a constant for use in code.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission required to receive push notifications from GCM.
     */
    public static final String C2D_MESSAGE="com.cynoria.liberty.permission.C2D_MESSAGE";
  }
}
