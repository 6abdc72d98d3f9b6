package cz.mivonex.memo;

/**
 * Maps enum ordinals to switch case indexes.
 */
public class EnumSwitchMaps
{
	/**
	 * Indexed by ordinal; an entry left at zero means the constant has no case, so a switch over
	 * it falls to default.
	 */
	public static final int[] SERVER_CHECK_RESULT = new int[ServerCheck.Result.values().length];
	public static final int[] SETTINGS_CHECK_RESULT;

	static
	{
		try
		{
			// Each assignment is guarded separately so a constant removed from the enum leaves
			// only its own entry at zero.
			SERVER_CHECK_RESULT[ServerCheck.Result.OK.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			SERVER_CHECK_RESULT[ServerCheck.Result.BAD_CONFIG.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			SERVER_CHECK_RESULT[ServerCheck.Result.AUTH_ERROR.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		// Sized from the enum's current constant count, so every ordinal fits.
		SETTINGS_CHECK_RESULT = new int[SettingsCheck.Result.values().length];
		try
		{
			SETTINGS_CHECK_RESULT[SettingsCheck.Result.OK.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			SETTINGS_CHECK_RESULT[SettingsCheck.Result.BAD_CONFIG.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
