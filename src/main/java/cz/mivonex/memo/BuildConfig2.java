/*
 * Compile-time constants for a release build: debugging off, an empty flavor, version code 1 and
 * version name 1.0.
 */
package cz.mivonex.memo;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String LOADER_PACKAGE = "cz.example.spring.miniloader";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
