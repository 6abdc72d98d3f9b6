/*
 * Wraps one integer error code next to a set of named code constants in the 17000 to 17499 range.
 * The class and each constant are annotated @KeepForSdk.
 */
package cz.mivonex.memo;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class ErrorStatus {
	@KeepForSdk
	public static final int ERROR_CODE_17000 = 17000;

	@KeepForSdk
	public static final int ERROR_CODE_17002 = 17002;

	@KeepForSdk
	public static final int ERROR_CODE_17004 = 17004;

	@KeepForSdk
	public static final int ERROR_CODE_17005 = 17005;

	@KeepForSdk
	public static final int ERROR_CODE_17495 = 17495;

	@KeepForSdk
	public static final int ERROR_CODE_17006 = 17006;

	@KeepForSdk
	public static final int ERROR_CODE_17007 = 17007;

	@KeepForSdk
	public static final int ERROR_CODE_17008 = 17008;

	@KeepForSdk
	public static final int ERROR_CODE_17009 = 17009;

	/**
	 * The only constant here with a descriptive name instead of a numeric suffix.
	 */
	@KeepForSdk
	public static final int ERROR_TOO_MANY_REQUESTS = 17010;

	@KeepForSdk
	public static final int ERROR_CODE_17011 = 17011;

	@KeepForSdk
	public static final int ERROR_CODE_17012 = 17012;

	@KeepForSdk
	public static final int ERROR_CODE_17499 = 17499;

	@KeepForSdk
	public static final int ERROR_CODE_17014 = 17014;

	@KeepForSdk
	public static final int ERROR_CODE_17015 = 17015;

	@KeepForSdk
	public static final int ERROR_CODE_17016 = 17016;

	@KeepForSdk
	public static final int ERROR_CODE_17017 = 17017;

	@KeepForSdk
	public static final int ERROR_CODE_17020 = 17020;

	@KeepForSdk
	public static final int ERROR_CODE_17021 = 17021;

	@KeepForSdk
	public static final int ERROR_CODE_17023 = 17023;

	@KeepForSdk
	public static final int ERROR_CODE_17024 = 17024;

	@KeepForSdk
	public static final int ERROR_CODE_17025 = 17025;

	@KeepForSdk
	public static final int ERROR_CODE_17026 = 17026;

	@KeepForSdk
	public static final int ERROR_CODE_17028 = 17028;

	/**
	 * Public and non-final, so the code can be reassigned after construction without going through
	 * any method.
	 */
	public int errorCode;

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Any int is accepted; the value is not checked against the constants above.
	 */
	public ErrorStatus(int errorCode) {
		this.errorCode = errorCode;
	}
}
