/*
 * Holds a database's display settings as entity copies of the UserGuiSettings DTO: three area
 * colours, nine font-and-colour pairs and a question-area scale. Construction converts each
 * RgbColor into a UserColor and each FontColorPair into a UserFontWithColor, and toDto reverses
 * every conversion to rebuild a UserGuiSettings in the same argument order. The field references
 * are final, but the UserColor and UserFontWithColor objects they point to have public, assignable
 * fields.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.UserGuiSettings;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.FontColorPair;
import cz.mivonex.memo.RgbColor;

@ClassLevels(insertLevel = 3)
public class UserDatabaseGuiSettings {

	/**
	 * The main constructor assigns a freshly built object to each colour and font field, so none
	 * is null after construction, and toDto can call toDto on each without a check.
	 */
	public final UserColor backgroundColor;
	public final UserColor questionAreaColor;
	public final UserColor answerAreaColor;
	public final UserFontWithColor questionMainFont;
	public final UserFontWithColor questionOtherFont;
	public final UserFontWithColor answerMainFont;
	public final UserFontWithColor answerOtherFont;
	public final UserFontWithColor exampleQuestionFont;
	public final UserFontWithColor exampleAnswerFont;
	public final UserFontWithColor noteQuestionFont;
	public final UserFontWithColor noteAnswerFont;
	public final UserFontWithColor pronunciationFont;
	/**
	 * Passed through unconverted in both directions; no range is enforced here.
	 */
	public final int questionAreaScale;

	/**
	 * The defaults come from whatever a new UserGuiSettings returns from its getters.
	 */
	public UserDatabaseGuiSettings() {
		this(new UserGuiSettings());
	}

	public UserFontWithColor getPronunciationFont() {
		return pronunciationFont;
	}

	public UserColor getQuestionAreaColor() {
		return questionAreaColor;
	}

	public int getQuestionAreaScale() {
		return questionAreaScale;
	}

	public UserFontWithColor getQuestionMainFont() {
		return questionMainFont;
	}

	public UserFontWithColor getQuestionOtherFont() {
		return questionOtherFont;
	}

	public UserColor getBackgroundColor() {
		return backgroundColor;
	}

	@Override
	public int hashCode() {
		// Each step multiplies the running value by 31 and adds the next field's hash, with int
		// overflow wrapping silently; the order of the thirteen terms is part of the result, so
		// moving a line changes every hash value, and a null field adds 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((answerAreaColor == null) ? 0 : answerAreaColor.hashCode());
		result = prime * result + ((answerOtherFont == null) ? 0 : answerOtherFont.hashCode());
		result = prime * result + ((answerMainFont == null) ? 0 : answerMainFont.hashCode());
		result = prime * result + ((backgroundColor == null) ? 0 : backgroundColor.hashCode());
		result = prime * result + ((exampleAnswerFont == null) ? 0 : exampleAnswerFont.hashCode());
		result = prime * result + ((exampleQuestionFont == null) ? 0 : exampleQuestionFont.hashCode());
		result = prime * result + ((noteAnswerFont == null) ? 0 : noteAnswerFont.hashCode());
		result = prime * result + ((noteQuestionFont == null) ? 0 : noteQuestionFont.hashCode());
		result = prime * result + ((pronunciationFont == null) ? 0 : pronunciationFont.hashCode());
		result = prime * result + ((questionAreaColor == null) ? 0 : questionAreaColor.hashCode());
		result = prime * result + questionAreaScale;
		result = prime * result + ((questionOtherFont == null) ? 0 : questionOtherFont.hashCode());
		result = prime * result + ((questionMainFont == null) ? 0 : questionMainFont.hashCode());
		return result;
	}

	/**
	 * Converts every field back to its DTO form and passes them in the order the field-by-field
	 * constructor takes them, so a new UserGuiSettings argument must be added both here and there.
	 */
	public UserGuiSettings toDto() {
		return new UserGuiSettings(backgroundColor.toDto(), questionAreaColor.toDto(), answerAreaColor.toDto(), questionMainFont.toDto(), questionOtherFont.toDto(),
				answerMainFont.toDto(), answerOtherFont.toDto(), exampleQuestionFont.toDto(), exampleAnswerFont.toDto(), noteQuestionFont.toDto(), noteAnswerFont.toDto(),
				pronunciationFont.toDto(), questionAreaScale);
	}

	public UserColor getAnswerAreaColor() {
		return answerAreaColor;
	}

	@Override
	public String toString() {
		// Lists every field through the nested toString methods, so a colour prints as, e.g.,
		// [FF8000 R=255 G=128 B=0].
		return String.format(
				"UserDatabaseGuiSettings [backgroundColor=%s, questionAreaColor=%s, answerAreaColor=%s, questionMainFont=%s, questionOtherFont=%s, answerMainFont=%s, answerOtherFont=%s, exampleQuestionFont=%s, exampleAnswerFont=%s, noteQuestionFont=%s, noteAnswerFont=%s, pronunciationFont=%s, questionAreaScale=%s]",
				backgroundColor, questionAreaColor, answerAreaColor, questionMainFont, questionOtherFont, answerMainFont, answerOtherFont, exampleQuestionFont,
				exampleAnswerFont, noteQuestionFont, noteAnswerFont, pronunciationFont, questionAreaScale);
	}

	public UserFontWithColor getAnswerMainFont() {
		return answerMainFont;
	}

	public UserFontWithColor getAnswerOtherFont() {
		return answerOtherFont;
	}

	public UserFontWithColor getExampleAnswerFont() {
		return exampleAnswerFont;
	}

	public UserFontWithColor getExampleQuestionFont() {
		return exampleQuestionFont;
	}

	public UserFontWithColor getNoteAnswerFont() {
		return noteAnswerFont;
	}

	public UserFontWithColor getNoteQuestionFont() {
		return noteQuestionFont;
	}

	/**
	 * Unpacks the DTO through its getters into the field-by-field constructor; the argument order
	 * must match that constructor's parameter order exactly, because most parameters share the
	 * type FontColorPair and a swap would still compile.
	 */
	public UserDatabaseGuiSettings(final UserGuiSettings settings) {
		this(settings.getBackgroundColor(), settings.getQuestionAreaColor(), settings.getAnswerAreaColor(), settings.getQuestionMainFont(), settings.getQuestionOtherFont(),
				settings.getAnswerMainFont(), settings.getAnswerOtherFont(), settings.getExampleQuestionFont(), settings.getExampleAnswerFont(), settings.getNoteQuestionFont(),
				settings.getNoteAnswerFont(), settings.getPronunciationFont(), settings.getQuestionAreaScale());
	}

	/**
	 * Copies each DTO rather than keeping it: every colour becomes a new UserColor and every font
	 * pair a new UserFontWithColor, which in turn builds a new UserFont and UserColor, so later
	 * changes to the DTO objects do not reach these settings.
	 */
	public UserDatabaseGuiSettings(final RgbColor backgroundColor, final RgbColor questionAreaColor, final RgbColor answerAreaColor,
			final FontColorPair questionMainFontPair, final FontColorPair questionOtherFontPair, final FontColorPair answerMainFontPair,
			final FontColorPair answerOtherFontPair, final FontColorPair exampleQuestionFontPair, final FontColorPair exampleAnswerFontPair,
			final FontColorPair noteQuestionFontPair, final FontColorPair noteAnswerFontPair, final FontColorPair pronunciationFontPair,
			final int questionAreaScale) {
		this.backgroundColor = new UserColor(backgroundColor);
		this.questionAreaColor = new UserColor(questionAreaColor);
		this.answerAreaColor = new UserColor(answerAreaColor);
		this.questionMainFont = new UserFontWithColor(questionMainFontPair);
		this.questionOtherFont = new UserFontWithColor(questionOtherFontPair);
		this.answerMainFont = new UserFontWithColor(answerMainFontPair);
		this.answerOtherFont = new UserFontWithColor(answerOtherFontPair);
		this.exampleQuestionFont = new UserFontWithColor(exampleQuestionFontPair);
		this.exampleAnswerFont = new UserFontWithColor(exampleAnswerFontPair);
		this.noteQuestionFont = new UserFontWithColor(noteQuestionFontPair);
		this.noteAnswerFont = new UserFontWithColor(noteAnswerFontPair);
		this.pronunciationFont = new UserFontWithColor(pronunciationFontPair);
		this.questionAreaScale = questionAreaScale;
	}

}
