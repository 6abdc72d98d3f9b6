/*
 * Holds settings, history and learn data gathered for a start activity, and writes them into a
 * DataRepository when applied. The constructor only stores its arguments. apply then makes two
 * repository updates in a fixed order.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.activity.SimpleStartActivity;
import cz.mivonex.memo.entity.database.UserDatabaseHistory;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class StartupDataTask implements StartupActivity.RepositoryUpdater {

    public final SimpleStartActivity activity;
    public final UserDatabaseSettings userSettingInfo;
    public final UserDatabaseHistory userDatabaseInfo;
    public final List itemLearnInfos;
    public final Map itemUuids;
    public final Set rootUuids;

    public StartupDataTask(SimpleStartActivity activity,
                           UserDatabaseSettings userSettingInfo,
                           UserDatabaseHistory userDatabaseInfo,
                           List itemLearnInfos,
                           Map itemUuids,
                           Set rootUuids) {
        this.activity = activity;
        this.userSettingInfo = userSettingInfo;
        this.userDatabaseInfo = userDatabaseInfo;
        this.itemLearnInfos = itemLearnInfos;
        this.itemUuids = itemUuids;
        this.rootUuids = rootUuids;
    }

    @Override
    public void apply(DataRepository dataRepository) {
        // Settings and history are written first, then the learn data with its item-UUID map and
        // root UUIDs. The list, map and set are passed on exactly as received.
        dataRepository.updateUserDatabaseSettingsAndHistory(userSettingInfo, userDatabaseInfo);
        dataRepository.updateUserDatabaseLearnData(itemLearnInfos, itemUuids, rootUuids);
    }
}
