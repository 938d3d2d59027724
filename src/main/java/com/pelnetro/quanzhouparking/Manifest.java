/*
 * Exposes the push-service permission name as a string constant.
 */
package com.pelnetro.quanzhouparking;

public final class Manifest {
  public static final class permission {
    public static final String quanzhouparking = "getui.permission.GetuiService.com.pelnetro.quanzhouparking";
  }
}
