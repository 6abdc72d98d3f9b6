/*
 * Runs db4o queries for LearnData records, which link a learn item, its item and a user database.
 * findLearnData returns the single record for an item. findLearnDataByStatus returns a user
 * database's records, filtered by learn status and optionally by item validity. Both can skip the
 * user-database constraint: for the default database in the first, and when only one user database
 * exists in the second.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import com.db4o.ObjectSet;
import com.db4o.query.Query;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LearnDataDao extends AbstractDao<LearnData> implements LearnDataRepository2 {

    @Inject
    public UserDatabaseService2 userSettings;

    public LearnDataDao() {
        super(LearnData.class);
    }

    @Override
    public LearnData findLearnData(final Item item, final UserDatabase userDatabase) {
        final Query query = getObjectContainer().query();
        query.constrain(LearnData.class);
        query.descend("learnItem").descend("item").constrain(item);
        // For the default user database the database constraint is left off, so a record for the
        // item in any user database can match.
        final boolean isLocked = userSettings.isDefaultDatabase(userDatabase.getId());
        if (!isLocked) {
            query.descend("userDatabase").constrain(userDatabase);
        }
        @SuppressWarnings("unchecked")
        final LearnData learnData = getSingleResult(query);
        return learnData;
    }

    @Override
    public List<LearnData> findLearnDataByStatus(final UserDatabase userDatabase, @Nullable final LearnStatus status, final boolean validItemsOnly) {
        final int count = userSettings.countUserDatabases();
        // With no user databases nothing is queried and an empty list is returned.
        if (count == 0) {
            return Collections.emptyList();
        }

        Query query = getObjectContainer().query();
        // Null and Learning start from LearnData. Other statuses query LearnItem by statusCode,
        // then descend to its learnData, so the query yields LearnData either way.
        if (status == null || status == LearnStatus.Learning) {
            query.constrain(LearnData.class);
        } else {
            query.constrain(LearnItem.class);
            if (status != null) {
                query.descend("statusCode").constrain(status.getCode());
            }
            query = query.descend("learnData");
        }

        // With one user database the constraint is skipped; with several, results are limited to
        // the given one.
        if (count > 1) {
            query.descend("userDatabase").constrain(userDatabase);
        }
        final ObjectSet<?> result = query.execute();

        // Only the first result is type-checked; if it is not a LearnData the whole result is
        // treated as empty.
        if (!result.isEmpty() && !(result.next() instanceof LearnData)) {
            return Collections.emptyList();
        }

        @SuppressWarnings("unchecked")
        final ObjectSet<LearnData> learnDataSet = (ObjectSet<LearnData>) result;
        final List<LearnData> learnDataList = new ArrayList<LearnData>(learnDataSet.size());
        // When status is null this value is never compared, because the check below tests status
        // != null first.
        final byte statusCode = status != null ? status.getCode() : 0;
        for (final LearnData learnData : learnDataSet) {
            final boolean addToList;
            // Status is rechecked in memory, which also covers the Learning branch where the query
            // had no status constraint; e.g. status Learning keeps only records whose learn item
            // carries Learning's code.
            if (status != null && learnData.getLearnItem().getStatusCode() != statusCode) {
                addToList = false;
            } else {
                if (validItemsOnly && !learnData.getLearnItem().getItem().isValid()) {
                    addToList = false;
                } else {
                    addToList = true;
                }
            }
            if (addToList) {
                learnDataList.add(learnData);
            }
        }
        return learnDataList;
    }

}
