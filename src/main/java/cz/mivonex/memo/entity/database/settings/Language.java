/*
 * Converts languages to and from SupportedLanguage by constant name, so every name must exist in
 * both enums; null stays null.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.SupportedLanguage;

public enum Language {
	English, German, French, Italian, Spanish, Russian, Czech, Slovak;

	public static Language fromDto(final SupportedLanguage language) {
		return (language != null) ? Language.valueOf(language.name()) : null;
	}

	public SupportedLanguage toDto() {
		return SupportedLanguage.valueOf(this.name());
	}
}
