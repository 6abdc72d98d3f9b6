/*
 * Declares lookups of learn data within a user database, beside the cache binding it extends.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Learn data lookups of a user database.
 */
public interface LearnDataRepository2 extends CacheBinding<LearnData> {

	LearnData findLearnData(Item item, UserDatabase userDatabase);

	List<LearnData> findLearnDataByStatus(UserDatabase userDatabase, @Nullable LearnStatus status, boolean validItemsOnly);
}
