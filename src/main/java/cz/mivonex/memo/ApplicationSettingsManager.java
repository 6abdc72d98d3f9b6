package cz.mivonex.memo;

import cz.mivonex.memo.entity.application.ApplicationSettings;

import java.util.Date;

/**
 * The application settings record: the server URL and the backup period.
 */
public interface ApplicationSettingsManager {

    String getServerUrl();

    ApplicationSettings createSettings();

    ApplicationSettings findSettings();

    /**
     * Sets the backup period and the server URL together on the one settings record.
     */
    ApplicationSettings updateSettings(Integer backupPeriod, String serverUrl);

    ApplicationSettings updateSettingsTimestamp(Date timestamp);
}
