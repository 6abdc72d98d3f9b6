/*
 * Holds fixed build constants for a release build, with debugging off, a numbered version and no
 * flavor.
 */
package cz.mivonex.memo;

public final class BuildInfo {
	public static final boolean DEBUG = false;
	public static final String appId = "cz.example.memocards.app.core";
	public static final String buildType = "release";
	public static final int versionCode = 88;
	public static final String versionName = "9.0";
	public static final String flavor = "";
}
