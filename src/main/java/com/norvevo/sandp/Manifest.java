/*
 * Defines the app's custom permission names as string constants under the package prefix.
 */
package com.norvevo.sandp;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.norvevo.sandp.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.norvevo.sandp.permission.MAPS_RECEIVE";
  }
}
