/*
 * Manages one application settings record kept in SettingsRepository, seeded from the
 * backup.period and server.url properties. createSettings must run once before either update
 * method, because both load the stored record and write to it directly. getServerUrl works with or
 * without a stored record.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.application.ApplicationSettings;

import java.util.Date;

@Component
@ManagedName("manageApplicationSettingsLocal")
public class ApplicationSettingsService implements ApplicationSettingsManager {

    @Inject
    public SettingsRepository settingsRepository;

    @PropertyValue("${backup.period}")
    public Integer backupPeriod;
    @PropertyValue("${server.url}")
    public String serverUrl;

    @Override
    public String getServerUrl() {
        ApplicationSettings m = findSettings();
        // Falls back to the configured server.url when no record exists yet or the record holds no
        // URL.
        return m != null && m.getServerUrl() != null ? m.getServerUrl() : serverUrl;
    }

    @Override
    public ApplicationSettings createSettings() {
        if (settingsRepository.find() != null) {
            // At most one settings record may exist, so a second createSettings call fails instead
            // of inserting a duplicate.
            throw new IllegalStateException("Only one application setting can exist!");
        }
        ApplicationSettings m = new ApplicationSettings();
        m.setBackupPeriod(backupPeriod);
        m.setServerUrl(serverUrl);
        settingsRepository.insert(m);
        return m;
    }

    @Override
    public ApplicationSettings findSettings() {
        return settingsRepository.find();
    }

    @Override
    public ApplicationSettings updateSettings(Integer backupPeriod, String serverUrl) {
        // Expects a stored record; with none, findSettings returns null and the setter call fails.
        ApplicationSettings m = findSettings();
        m.setBackupPeriod(backupPeriod);
        m.setServerUrl(serverUrl);
        settingsRepository.update(m);
        return m;
    }

    @Override
    public ApplicationSettings updateSettingsTimestamp(Date timestamp) {
        ApplicationSettings m = findSettings();
        m.setLastBackupTime(timestamp);
        settingsRepository.update(m);
        return m;
    }

}
