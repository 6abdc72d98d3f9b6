/*
 * Declares lookups of ApplicationSettings: a default, the current one, one by version and locale,
 * or one by date, plus the current language code.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.application.ApplicationSettings;

import java.util.Date;

public interface ApplicationSettingsRepository2 {

	ApplicationSettings getDefault();

	ApplicationSettings findByKey(Integer argVersion, String argLocale);

	ApplicationSettings findByDate(Date argDate);

	String getLanguageCode();

	ApplicationSettings getCurrent();

}
