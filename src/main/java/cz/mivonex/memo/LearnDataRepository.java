/*
 * Data access for UserDatabaseLearnData entities, handing the entity class to the generic
 * AbstractDao base.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabaseLearnData;

public class LearnDataRepository extends AbstractDao<UserDatabaseLearnData> implements Repository<UserDatabaseLearnData> {

	public LearnDataRepository() {
		super(UserDatabaseLearnData.class);
	}

}
