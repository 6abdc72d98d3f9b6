/*
 * Wraps saving user database settings as a function: state[0] must be the data repository and
 * state[1] the settings, the call's own arguments are ignored and it returns null.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;

public class SaveSettingsTask extends FunctionBase
{
	public SaveSettingsTask(Object[] s)
	{
		super(s);
	}

	@Override
	public Object execute(Object[] args)
	{
		((DataRepository) state[0]).editUserDatabaseSettings((UserDatabaseSettings) state[1]);
		return null;
	}
}
