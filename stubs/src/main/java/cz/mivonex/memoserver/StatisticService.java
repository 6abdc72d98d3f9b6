// Stands in for the Memo server (the app's Hessian remoting server, which is not available): one of the
// services of the in-memory replacement in MemoServer.
package cz.mivonex.memoserver;

import cz.mivonex.memo.server.dto.database.ServerUserDatabaseStatisticDTO;
import cz.mivonex.memo.service.server.ManageStatisticServerProxy;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stores statistics per user database (or per trial key and database name). */
public class StatisticService implements ManageStatisticServerProxy {

    public final MemoServer server;

    public StatisticService(MemoServer server) {
        this.server = server;
    }

    private void store(String key, ServerUserDatabaseStatisticDTO statistic) {
        server.statistics.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(statistic);
    }

    @Override
    public void storeUserDatabaseStatistic(UUID userDatabaseId, ServerUserDatabaseStatisticDTO statistic) {
        if (!server.userDatabases.containsKey(userDatabaseId)) {
            throw new IllegalArgumentException("Unknown user database " + userDatabaseId);
        }
        store(userDatabaseId.toString(), statistic);
    }

    @Override
    public void storeUserDatabaseStatisticTrial(String login, String databaseName, ServerUserDatabaseStatisticDTO statistic) {
        store(login + "/" + databaseName, statistic);
    }
}
