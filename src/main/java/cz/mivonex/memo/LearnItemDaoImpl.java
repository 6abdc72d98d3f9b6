/*
 * Finds and deletes learn items kept in a db4o object container, each one linking an item to a
 * user database. Lookups either build db4o queries that descend into the item, userDatabase and
 * statusCode fields, or call findAllBy from the base class. Deletions first gather the matching
 * learn items and then pass that list to deleteAll.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LearnItemDaoImpl extends AbstractDao<LearnItem> implements LearnItemDao, ItemHistoryRepository {

    public LearnItemDaoImpl() {
        super(LearnItem.class);
    }

    @Override
    public LearnItem findByItem(Item item, UserDatabase userDatabase) {
        final Query query = getObjectContainer().query();
        query.constrain(LearnItem.class);
        query.descend("item").constrain(item);
        query.descend("userDatabase").constrain(userDatabase);
        return getSingleResult(query);
    }

    @Override
    public LearnItem findById(Long learnItemId, UserDatabase userDatabase) {
        LearnItem learnItem = load(learnItemId);
        // A missing id gives null, and so does a learn item of another user database; the test
        // compares references, so the same user database object must be passed in.
        return learnItem != null && learnItem.getUserDatabase() == userDatabase ? learnItem : null;
    }

    @Override
    public List<LearnItem> findByStatus(UserDatabase userDatabase, LearnStatus learnStatus, boolean includeOuter) {
        final Query query = getObjectContainer().query();
        query.constrain(LearnItem.class);
        query.descend("userDatabase").constrain(userDatabase);
        // With a null status only the user database constraint remains, and every learn item of
        // that user database is returned.
        if (learnStatus != null) query.descend("statusCode").constrain(learnStatus.getCode());
        return execute(query);
    }

    @Override
    public List<LearnItem> findAllByItem(Item item) {
        return findAllBy("item", item);
    }

    @Override
    public void removeByItem(Item item) {
        // Only the item is constrained, so this removes its learn items from every user database.
        deleteAll(findAllByItem(item));
    }

    @Override
    public List<LearnItem> findAll(UserDatabase userDatabase) {
        return findAllBy("userDatabase", userDatabase);
    }

    @Override
    public List<LearnItem> findDue(UserDatabase userDatabase) {
        // Taken once, so every learn item is compared with the same instant.
        Date now = new Date();
        List<LearnItem> result = new ArrayList<>();
        for (LearnItem learnItem : findAll(userDatabase)) {
            LearnData learnData = learnItem.getLearnData();
            // Due means the next repetition is now or earlier; learn items without learn data or
            // without a next repetition are left out.
            if (learnData != null && learnData.nextRepetition != null && !learnData.nextRepetition.after(now)) {
                result.add(learnItem);
            }
        }
        return result;
    }

    @Override
    public void deleteAll(UserDatabase userDatabase) {
        // Loads all learn items of the user database first, then deletes that list.
        deleteAll(findAll(userDatabase));
    }
}
