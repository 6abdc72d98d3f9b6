/*
 * Keeps the question and answer languages as enum constant names rather than enum values, and
 * converts them on each read: to Language for callers and to SupportedLanguage for the
 * DatabaseSettings2 DTO. Either language may be null, and every conversion passes null through
 * unchanged.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.DatabaseSettings2;
import cz.mivonex.memo.SupportedLanguage;

@ClassLevels
public class DatabaseSettings {

	/**
	 * Holds Language.name(), e.g. "Czech", or null when unset.
	 */
	public final String languageQuestionName;
	public final String languageAnswerName;

	public DatabaseSettings() {
		this(null, null);
	}

	public static DatabaseSettings fromDto(final DatabaseSettings2 databaseSettings) {
		// The DTO enum is matched by constant name, so SupportedLanguage.Czech becomes
		// Language.Czech; a name absent from Language makes valueOf throw
		// IllegalArgumentException.
		Language languageQuestionName = (databaseSettings.getQuestionLanguage() != null) ? Language.valueOf(databaseSettings.getQuestionLanguage().name()) : null;
		Language languageAnswerName = (databaseSettings.getAnswerLanguage() != null) ? Language.valueOf(databaseSettings.getAnswerLanguage().name()) : null;
		return new DatabaseSettings(languageQuestionName, languageAnswerName);
	}

	public Language getLanguageQuestion() {
		return (languageQuestionName != null) ? Language.valueOf(languageQuestionName) : null;
	}

	public Language getLanguageAnswer() {
		return (languageAnswerName != null) ? Language.valueOf(languageAnswerName) : null;
	}

	public DatabaseSettings2 toDto() {
		// The stored name is parsed straight into SupportedLanguage without passing through
		// Language.
		SupportedLanguage languageQuestion = this.languageQuestionName != null ? SupportedLanguage.valueOf(this.languageQuestionName) : null;
		SupportedLanguage languageAnswer = this.languageAnswerName != null ? SupportedLanguage.valueOf(this.languageAnswerName) : null;
		return new DatabaseSettings2(languageQuestion, languageAnswer);
	}

	public DatabaseSettings(final Language languageQuestion, final Language languageAnswer) {
		languageQuestionName = (languageQuestion != null) ? languageQuestion.name() : null;
		languageAnswerName = (languageAnswer != null) ? languageAnswer.name() : null;
	}

	@Override
	public String toString() {
		return String.format("DatabaseSettings [languageQuestion=%s, languageAnswer=%s]", getLanguageQuestion(), getLanguageAnswer());
	}

}
