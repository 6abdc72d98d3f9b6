/*
 * Data-access object for per-database GUI settings stored through db4o. It lists every stored
 * font, color and font-with-color, saves font-with-color objects, and loads the settings attached
 * to a user database by id. It also removes a settings object together with the colors and fonts
 * it references. Removal deletes each referenced color and font-with-color first, and the settings
 * object itself last.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.UserColor;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.database.settings.UserFont;
import cz.mivonex.memo.entity.database.settings.UserFontWithColor;

import java.util.List;

public class GuiSettingsRepository extends AbstractDao<UserDatabaseGuiSettings> implements UserGuiSettingsDao {

	public GuiSettingsRepository() {
		super(UserDatabaseGuiSettings.class);
	}

	@Override
	public List<UserFont> getFonts() {
		return findAllOfType(UserFont.class);
	}

	@Override
	public List<UserColor> getColors() {
		return findAllOfType(UserColor.class);
	}

	@Override
	public List<UserFontWithColor> getFontsWithColors() {
		return findAllOfType(UserFontWithColor.class);
	}

	@Override
	public void saveFontWithColor(UserFontWithColor font) {
		storeUnchecked(font);
	}

	/**
	 * Deletes the pairing and then its font and color; a null pairing is skipped, and so are null
	 * parts.
	 */
	private void deleteFontWithColor(UserFontWithColor font) {
		if (font != null) {
			delete(font);
			deleteFont(font.getFont());
			deleteColor(font.getColor());
		}
	}

	/**
	 * Nulls among the referenced colors and fonts are tolerated because each delete helper checks
	 * for null; the settings object goes last, through the base removal.
	 */
	@Override
	public void remove(UserDatabaseGuiSettings settings) {
		deleteColor(settings.getBackgroundColor());
		deleteColor(settings.getQuestionAreaColor());
		deleteColor(settings.getAnswerAreaColor());
		deleteFontWithColor(settings.getQuestionMainFont());
		deleteFontWithColor(settings.getQuestionOtherFont());
		deleteFontWithColor(settings.getAnswerMainFont());
		deleteFontWithColor(settings.getAnswerOtherFont());
		deleteFontWithColor(settings.getExampleQuestionFont());
		deleteFontWithColor(settings.getExampleAnswerFont());
		deleteFontWithColor(settings.getNoteQuestionFont());
		deleteFontWithColor(settings.getNoteAnswerFont());
		deleteFontWithColor(settings.getPronunciationFont());
		super.remove(settings);
	}

	private void deleteFont(UserFont font) {
		if (font != null) {
			delete(font);
		}
	}

	private void deleteColor(UserColor color) {
		if (color != null) {
			delete(color);
		}
	}

	/**
	 * Queries for the UserDatabase whose id field equals databaseId, then descends into its
	 * guiSettings field and returns the first result of that query.
	 */
	@Override
	public UserDatabaseGuiSettings loadSettings(long databaseId) {
		Query query = getObjectContainer().query();
		query.constrain(UserDatabase.class);
		query.descend("id").constrain(databaseId);
		return findFirst(query.descend("guiSettings"));
	}
}
