/*
 * Declares find, insert and update for ApplicationSettings, on top of CacheBinding for that type.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.application.ApplicationSettings;

public interface SettingsRepository extends CacheBinding<ApplicationSettings> {

    ApplicationSettings find();

    void insert(ApplicationSettings settings);

    void update(ApplicationSettings settings);

}
