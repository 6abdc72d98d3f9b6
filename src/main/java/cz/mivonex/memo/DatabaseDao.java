/*
 * Stores and finds Database roots through the inherited named-entity repository, which is given
 * the name field as its name key. Id and uuid lookups go to the inherited load and findBy. The
 * per-user lookup goes through the UserDatabase link objects. Name conflicts come from a scan of
 * every stored database.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Data access to the databases (the roots of the element trees).
 */
public class DatabaseDao extends NamedEntityRepository<Database> implements DatabaseRepository {

	public DatabaseDao() {
		super(Database.class, "name");
	}

	@Override
	public Database findById(long id) {
		return load(id);
	}

	@Override
	public Database findByUuid(UUID uuid) {
		return findBy("uuid", uuid);
	}

	@Override
	public List<Database> findByUserId(long userId) {
		Query query = getContainer().query();
		query.constrain(UserDatabase.class);
		query.descend("user").descend("id").constrain(userId);
		// Executing the descended database node returns the databases that the matching links
		// point at, not the links themselves.
		return execute(query.descend("database"));
	}

	@Override
	public List<Database> findNameConflicts(String name) {
		List<Database> result = new ArrayList<>();
		for (Database database : findAll()) {
			if (database.getName().equalsIgnoreCase(name)) {
				result.add(database);
			}
		}
		return result;
	}

	@Override
	public void refresh(Database database) {
		refresh(database, 2);
	}
}
