/*
 * Compile-time build constants: the debug flag, application id, build type, flavor, and version
 * code and name.
 */
package cz.mivonex.memo;

public final class BuildInfo2
{
	public static final boolean DEBUG         = false;
	public static final String applicationId = "cz.example.memocards.app.simple";
	public static final String buildType     = "release";
	public static final String flavor        = "";
	public static final int versionCode = 89;
	public static final String versionName   = "9.0";
}
