package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.List;
import java.util.UUID;

/**
 * Finders that return UserDatabase take an access mode. Database and User lookups take none.
 */
public interface UserDatabaseService2 extends CacheBinding<UserDatabase> {

	void save(UserDatabase db);

	void archive(UserDatabase db);

	void activate(UserDatabase db);

	void deactivate(UserDatabase db);

	void lock(UserDatabase db);

	Database findDatabaseById(long argId);

	boolean isLocked(long argId);

	void rename(UserDatabase db);

	void refresh(UserDatabase argDb);

	void touch(UserDatabase argDb);

	void unlock(UserDatabase db);

	int countAll();

	Database findDatabaseByUuid(UUID uuid);

	/**
	 * A new user database is created from a name, a password and an access mode.
	 */
	UserDatabase createUserDatabase(String argName,
                                    String argPassword, Permissions.AccessMode argAccessMode);

	UserDatabase findUserDatabaseByUuid(UUID uuid,
                                        Permissions.AccessMode argAccessMode);

	/**
	 * Lists the databases of one owner, filtered through the given access mode.
	 */
	List<UserDatabase> listUserDatabases(long argOwnerId,
                                         Permissions.AccessMode argAccessMode);

	void purge(UserDatabase db);

	/**
	 * Both the database id and the owner id must match for a result.
	 */
	UserDatabase findUserDatabaseByIds(long argId, long argOwnerId,
                                       Permissions.AccessMode argAccessMode);

	void delete(UserDatabase db);

	UserDatabase findLatestUserDatabase(long argOwnerId,
                                        Permissions.AccessMode argAccessMode);

	void merge(UserDatabase db);

	void flush(UserDatabase argDb);

	void export(UserDatabase argDb);

	List<UserDatabase> listAllUserDatabases(long argUserId,
                                            Permissions.AccessMode argAccessMode);

	void duplicate(UserDatabase argDb);

	User findUserByUuid(UUID uuid);

	void validate(UserDatabase argDb);

	/**
	 * Reports readiness without taking a database argument.
	 */
	boolean isReady();

	void reset(UserDatabase argDb);

	void sync(UserDatabase argDb);

}
