/*
 * Serves the application settings record. find returns the first stored ApplicationSettings, or
 * null when none is stored, and never returns any later record.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.application.ApplicationSettings;

import java.util.List;

public class ApplicationSettingsDao extends AbstractDao<ApplicationSettings> implements SettingsRepository {

    public ApplicationSettingsDao() {
        super(ApplicationSettings.class);
    }

    @Override
    public ApplicationSettings find() {
        List<ApplicationSettings> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
