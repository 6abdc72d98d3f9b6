/*
 * Holds fixed constants: a library version string, a package name, an empty string, a debug flag,
 * a build type and -1 as an unset marker.
 */
package cz.mivonex.memo;

public final class FirebaseConstants {
  public static final String sdkVersion = "19.3.0";
  public static final String packageName = "com.google.firebase";
  public static final String emptyValue = "";
  public static final boolean DEBUG = false;
  public static final String buildType = "release";
  public static final int unsetValue = -1;
}
