/*
 * Declares loading a user's database GUI settings by user id, saving a font-with-color entry, and
 * listing fonts, colors and their pairings, on top of a CacheBinding for those settings.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.UserColor;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.database.settings.UserFont;
import cz.mivonex.memo.entity.database.settings.UserFontWithColor;

import java.util.List;

public interface UserGuiSettingsDao extends CacheBinding<UserDatabaseGuiSettings> {

	public UserDatabaseGuiSettings loadSettings(long userId);

	public void saveFontWithColor(UserFontWithColor item);

	public List<UserFont> getFonts();

	public List<UserColor> getColors();

	public List<UserFontWithColor> getFontsWithColors();

}
