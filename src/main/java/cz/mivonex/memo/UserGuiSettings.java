/*
 * Serializable bundle of display settings for the question and answer screen. It holds a
 * background color, question and answer area colors, nine font-and-color pairs for main, other,
 * example, note and pronunciation text, and the question area scale. Every constructor funnels
 * into initialize, which assigns all thirteen fields, whether the values are defaults, a single
 * uniform font, explicit values or another instance's values. Default colors and fonts are shared
 * static constants, and hashCode and toString cover every field.
 */
package cz.mivonex.memo;

import java.io.Serializable;

public class UserGuiSettings implements Serializable {

	/**
	 * Style codes that the default fonts below pass as FontSpec's third argument.
	 */
	public static final int STYLE_NORMAL = 0;

	public static final int STYLE_BOLD = 1;

	public static final int STYLE_ITALIC = 2;

	/**
	 * Kept fixed so that stored instances still deserialize; changing it makes earlier serialized
	 * settings fail with InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Default colors are written as six-character hex strings handed to RgbColor.
	 */
	public static final RgbColor DEFAULT_BACKGROUND_COLOR = new RgbColor("CCDCE0");

	public static final RgbColor DEFAULT_AREA_COLOR = new RgbColor("1A2442");


	/**
	 * Default question area scale, inside the MIN_AREA_SCALE to MAX_AREA_SCALE range of 10 to 90.
	 */
	public static final int DEFAULT_AREA_SCALE = 35;

	/**
	 * The no-argument constructor uses this color for both question pairs; the main question font
	 * is larger than the other one, 18 against 16.
	 */
	public static final RgbColor QUESTION_TEXT_COLOR = new RgbColor("FFFFFF");

	public static final FontSpec QUESTION_MAIN_FONT = new FontSpec("Arial", 18, STYLE_BOLD);

	public static final FontSpec QUESTION_OTHER_FONT = new FontSpec("Arial", 16, STYLE_NORMAL);

	/**
	 * Used for both answer pairs, whose fonts are each two sizes below their question
	 * counterparts, 16 and 14.
	 */
	public static final RgbColor ANSWER_TEXT_COLOR = new RgbColor("FFFFFF");

	public static final FontSpec ANSWER_MAIN_FONT = new FontSpec("Arial", 16, STYLE_BOLD);

	public static final FontSpec ANSWER_OTHER_FONT = new FontSpec("Arial", 14, STYLE_NORMAL);

	/**
	 * Example and note colors use one string for both question and answer, and their answer fonts
	 * are one size below the question fonts, 11 against 12.
	 */
	public static final RgbColor EXAMPLE_QUESTION_COLOR = new RgbColor("DDDDDD");

	public static final FontSpec EXAMPLE_QUESTION_FONT = new FontSpec("Arial", 12, STYLE_ITALIC);

	public static final RgbColor EXAMPLE_ANSWER_COLOR = new RgbColor("DDDDDD");

	public static final FontSpec EXAMPLE_ANSWER_FONT = new FontSpec("Arial", 11, STYLE_ITALIC);

	public static final RgbColor NOTE_QUESTION_COLOR = new RgbColor("F3FAA5");

	public static final FontSpec NOTE_QUESTION_FONT = new FontSpec("Arial", 12, STYLE_NORMAL);

	public static final RgbColor NOTE_ANSWER_COLOR = new RgbColor("F3FAA5");

	public static final FontSpec NOTE_ANSWER_FONT = new FontSpec("Arial", 11, STYLE_NORMAL);

	public static final RgbColor PRONUNCIATION_COLOR = new RgbColor("BDE1E8");

	public static final FontSpec PRONUNCIATION_FONT = new FontSpec("Arial", 12, STYLE_NORMAL);


	/**
	 * Limits for questionAreaScale; the constructors and initialize store the scale as given
	 * without comparing it to them.
	 */
	public static final int MIN_AREA_SCALE = 10;

	public static final int MAX_AREA_SCALE = 90;


	public RgbColor backgroundColor;

	public RgbColor questionAreaColor;

	/**
	 * Both default constructors give the question and answer areas the same DEFAULT_AREA_COLOR
	 * object.
	 */
	public RgbColor answerAreaColor;

	/**
	 * Each FontColorPair couples a FontSpec with an RgbColor for one kind of text.
	 */
	public FontColorPair questionMainFont;

	public FontColorPair questionOtherFont;

	public FontColorPair answerMainFont;

	public FontColorPair answerOtherFont;

	public FontColorPair exampleQuestionFont;

	public FontColorPair exampleAnswerFont;

	public FontColorPair noteQuestionFont;

	public FontColorPair noteAnswerFont;

	public FontColorPair pronunciationFont;

	/**
	 * Defaults to DEFAULT_AREA_SCALE, 35, in the two shorter constructors.
	 */
	public int questionAreaScale;

	/**
	 * Builds a new FontColorPair for each of the nine text kinds from the default font and color
	 * constants, which every instance built this way shares.
	 */
	public UserGuiSettings() {
		this.initialize(
			DEFAULT_BACKGROUND_COLOR,
				DEFAULT_AREA_COLOR,
			DEFAULT_AREA_COLOR,
			new FontColorPair(QUESTION_MAIN_FONT, QUESTION_TEXT_COLOR),
			new FontColorPair(QUESTION_OTHER_FONT, QUESTION_TEXT_COLOR),
			new FontColorPair(ANSWER_MAIN_FONT, ANSWER_TEXT_COLOR),
			new FontColorPair(ANSWER_OTHER_FONT, ANSWER_TEXT_COLOR),
			new FontColorPair(EXAMPLE_QUESTION_FONT, EXAMPLE_QUESTION_COLOR),
			new FontColorPair(EXAMPLE_ANSWER_FONT, EXAMPLE_ANSWER_COLOR),
			new FontColorPair(NOTE_QUESTION_FONT, NOTE_QUESTION_COLOR),
			new FontColorPair(NOTE_ANSWER_FONT, NOTE_ANSWER_COLOR),
			new FontColorPair(PRONUNCIATION_FONT, PRONUNCIATION_COLOR),
				DEFAULT_AREA_SCALE
			);
	}

	/**
	 * Applies one font and one color to all nine text kinds, each in its own pair, while the
	 * background, area colors and scale keep their defaults.
	 */
	public UserGuiSettings(FontSpec fontSpec, RgbColor textColor) {
		this.initialize(
				DEFAULT_BACKGROUND_COLOR,
				DEFAULT_AREA_COLOR,
				DEFAULT_AREA_COLOR,
				new FontColorPair(fontSpec, textColor),
				new FontColorPair(fontSpec, textColor),
				new FontColorPair(fontSpec, textColor),
				new FontColorPair(fontSpec, textColor),
				new FontColorPair(fontSpec, textColor),
				new FontColorPair(fontSpec, textColor),
				new FontColorPair(fontSpec, textColor),
				new FontColorPair(fontSpec, textColor),
				new FontColorPair(fontSpec, textColor),
				DEFAULT_AREA_SCALE
		);
	}

	/**
	 * Stores each argument as given, nulls included; hashCode and toString accept null fields.
	 */
	public UserGuiSettings(RgbColor backgroundColor, RgbColor questionAreaColor, RgbColor answerAreaColor, FontColorPair questionMainFont, FontColorPair questionOtherFont, FontColorPair answerMainFont, FontColorPair answerOtherFont, FontColorPair exampleQuestionFont, FontColorPair exampleAnswerFont, FontColorPair noteQuestionFont, FontColorPair noteAnswerFont, FontColorPair pronunciationFont, int questionAreaScale) {
		this.initialize(
				backgroundColor,
				questionAreaColor,
				answerAreaColor,
				questionMainFont,
				questionOtherFont,
				answerMainFont,
				answerOtherFont,
				exampleQuestionFont,
				exampleAnswerFont,
				noteQuestionFont,
				noteAnswerFont,
				pronunciationFont,
				questionAreaScale
		);
	}

	/**
	 * Reads the source through its getters and keeps the same color and pair objects rather than
	 * copies, so both instances share them; a null source throws NullPointerException.
	 */
	public UserGuiSettings(UserGuiSettings dto) {
		this.initialize(
				dto.getBackgroundColor(),
				dto.getQuestionAreaColor(),
				dto.getAnswerAreaColor(),
				dto.getQuestionMainFont(),
				dto.getQuestionOtherFont(),
				dto.getAnswerMainFont(),
				dto.getAnswerOtherFont(),
				dto.getExampleQuestionFont(),
				dto.getExampleAnswerFont(),
				dto.getNoteQuestionFont(),
				dto.getNoteAnswerFont(),
				dto.getPronunciationFont(),
				dto.getQuestionAreaScale()
		);
	}

	/**
	 * Public, so it can also overwrite every field of an existing instance. Most parameters share
	 * a type, so swapped arguments still compile, and the argument order must match exactly.
	 */
	public void initialize(RgbColor backgroundColor, RgbColor questionAreaColor, RgbColor answerAreaColor, FontColorPair questionMainFont, FontColorPair questionOtherFont, FontColorPair answerMainFont, FontColorPair answerOtherFont, FontColorPair exampleQuestionFont, FontColorPair exampleAnswerFont, FontColorPair noteQuestionFont, FontColorPair noteAnswerFont, FontColorPair pronunciationFont, int questionAreaScale) {
		this.backgroundColor = backgroundColor;
		this.questionAreaColor = questionAreaColor;
		this.answerAreaColor = answerAreaColor;
		this.questionMainFont = questionMainFont;
		this.questionOtherFont = questionOtherFont;
		this.answerMainFont = answerMainFont;
		this.answerOtherFont = answerOtherFont;
		this.exampleQuestionFont = exampleQuestionFont;
		this.exampleAnswerFont = exampleAnswerFont;
		this.noteQuestionFont = noteQuestionFont;
		this.noteAnswerFont = noteAnswerFont;
		this.pronunciationFont = pronunciationFont;
		this.questionAreaScale = questionAreaScale;
	}

	public RgbColor getBackgroundColor() {
		return this.backgroundColor;
	}


	public RgbColor getQuestionAreaColor() {
		return this.questionAreaColor;
	}


	public RgbColor getAnswerAreaColor() {
		return this.answerAreaColor;
	}


	public int getQuestionAreaScale() {
		return this.questionAreaScale;
	}

	public FontColorPair getQuestionMainFont()
	{
		return this.questionMainFont;
	}

	public FontColorPair getQuestionOtherFont()
	{
		return this.questionOtherFont;
	}

	public FontColorPair getAnswerMainFont()
	{
		return this.answerMainFont;
	}

	public FontColorPair getAnswerOtherFont()
	{
		return this.answerOtherFont;
	}

	public FontColorPair getExampleQuestionFont()
	{
		return this.exampleQuestionFont;
	}

	public FontColorPair getExampleAnswerFont()
	{
		return this.exampleAnswerFont;
	}

	public FontColorPair getNoteQuestionFont()
	{
		return this.noteQuestionFont;
	}

	public FontColorPair getNoteAnswerFont()
	{
		return this.noteAnswerFont;
	}

	public FontColorPair getPronunciationFont()
	{
		return this.pronunciationFont;
	}

	/**
	 * Follows the 31-multiplier pattern over all thirteen fields, counting a null as 0 and adding
	 * the scale directly, in an order that differs from the declarations. With every object field
	 * null and a scale of 35, the value is 31^13 plus 35 times 31 squared, wrapped to int.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.answerAreaColor == null) ? 0 : this.answerAreaColor.hashCode());
		result = prime * result + ((this.answerMainFont == null) ? 0 : this.answerMainFont.hashCode());
		result = prime * result + ((this.answerOtherFont == null) ? 0 : this.answerOtherFont.hashCode());
		result = prime * result + ((this.backgroundColor == null) ? 0 : this.backgroundColor.hashCode());
		result = prime * result + ((this.exampleAnswerFont == null) ? 0 : this.exampleAnswerFont.hashCode());
		result = prime * result + ((this.exampleQuestionFont == null) ? 0 : this.exampleQuestionFont.hashCode());
		result = prime * result + ((this.noteAnswerFont == null) ? 0 : this.noteAnswerFont.hashCode());
		result = prime * result + ((this.noteQuestionFont == null) ? 0 : this.noteQuestionFont.hashCode());
		result = prime * result + ((this.pronunciationFont == null) ? 0 : this.pronunciationFont.hashCode());
		result = prime * result + ((this.questionAreaColor == null) ? 0 : this.questionAreaColor.hashCode());
		result = prime * result + this.questionAreaScale;
		result = prime * result + ((this.questionMainFont == null) ? 0 : this.questionMainFont.hashCode());
		result = prime * result + ((this.questionOtherFont == null) ? 0 : this.questionOtherFont.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// The output is labelled UserDatabaseGuiSettingsDTO and lists the fields in declaration
		// order, with %s rendering null fields as null.
		return String.format("UserDatabaseGuiSettingsDTO [backgroundColor=%s, questionAreaColor=%s, answerAreaColor=%s, questionMainFont=%s," +
				" questionOtherFont=%s, answerMainFont=%s, answerOtherFont=%s, exampleQuestionFont=%s, exampleAnswerFont=%s," +
				" noteQuestionFont=%s, noteAnswerFont=%s, pronunciationFont=%s, questionAreaScale=%s]",
				this.backgroundColor, this.questionAreaColor, this.answerAreaColor,
				this.questionMainFont, this.questionOtherFont, this.answerMainFont, this.answerOtherFont,
				this.exampleQuestionFont, this.exampleAnswerFont, this.noteQuestionFont, this.noteAnswerFont, this.pronunciationFont,
				this.questionAreaScale);
	}

}
