/*
 * Builds lookup tables from each response-code enum's ordinal to a case number starting at 1,
 * leaving 0 for constants not listed. Each assignment sits in its own try, so a constant missing
 * at run time raises NoSuchFieldError only for that entry and the remaining entries are still
 * filled.
 */
package cz.mivonex.memo;

/**
 * Maps enum ordinals to switch case indexes.
 */
public class EnumSwitchMaps
{
	public static final int[] SERVER_CHECK_RESULT = new int[TokenResult.ResponseCode.values().length];
	public static final int[] SETTINGS_CHECK_RESULT;

	static
	{
		try
		{
			SERVER_CHECK_RESULT[TokenResult.ResponseCode.OK.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			SERVER_CHECK_RESULT[TokenResult.ResponseCode.BAD_CONFIG.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			SERVER_CHECK_RESULT[TokenResult.ResponseCode.AUTH_ERROR.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		SETTINGS_CHECK_RESULT = new int[ServiceResponse.ResponseCode.values().length];
		try
		{
			SETTINGS_CHECK_RESULT[ServiceResponse.ResponseCode.OK.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			SETTINGS_CHECK_RESULT[ServiceResponse.ResponseCode.BAD_CONFIG.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
