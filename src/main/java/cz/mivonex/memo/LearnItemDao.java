/*
 * Declares storage access for learn items, mostly scoped to one user database: single-item
 * lookups, filtered lists such as by status or due items, and a bulk delete, on top of the generic
 * repository and cache contracts it extends.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

import java.util.List;

public interface LearnItemDao extends Repository<LearnItem>, Repository2<LearnItem>, CacheBinding<LearnItem>
{
	LearnItem load(long id);

	LearnItem findByItem(Item item, UserDatabase states);

	LearnItem findById(Long learnItemId, UserDatabase states);

	List<LearnItem> findByStatus(UserDatabase states, LearnStatus learnStatus, boolean includeOuter);

	List<LearnItem> findAllByItem(Item item);

	List<LearnItem> findAll(UserDatabase states);

	List<LearnItem> findDue(UserDatabase userDatabase);

	void deleteAll(UserDatabase states);
}
