/*
 * Saves user database history entries by storing each one through storeWithDepth with depth 1.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabaseHistory;

/**
 * User database history writer.
 */
public class UserDatabaseHistoryWriter extends AbstractDao<UserDatabaseHistory> implements HistoryRepository {

    public UserDatabaseHistoryWriter() {
        super(UserDatabaseHistory.class);
    }

    @Override
    public void save(UserDatabaseHistory object) {
        storeWithDepth(object, 1);
    }
}
