/*
 * Resolves numeric ids to a database, user database or user, passing each lookup result to
 * EntityChecks.checkExists with a label. It then either returns role sets from roleRepository for
 * that entity or builds sets from roleMapping.findByUserId. The view methods copy that list into a
 * LinkedHashSet, which keeps its order and drops equal duplicates.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.role.DatabaseRole;
import cz.mivonex.memo.entity.role.GlobalRole;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.role.UserDatabaseRole;
import cz.mivonex.memo.entity.role.UserRole;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Component
@ManagedName("manageRoleRemote")
public class RoleService2 implements SecuredRoleService {

	@Inject
	public UserService userDao;

	@Inject
	public RoleService roleRepository;

	@Inject
	public LearnStorage userDatabaseDao;

	@Inject
	public RoleRepository2 roleMapping;

	@Inject
	public TreeStorage databaseDao;

	/**
	 * Each of the three lookup helpers hands the result to EntityChecks.checkExists before
	 * returning it.
	 */
	private Database getDatabase(long databaseId) {
		Database database = databaseDao.getDatabaseById(databaseId);
		EntityChecks.checkExists(database, "Database");
		return database;
	}

	private UserDatabase getUserDatabase(long databaseId) {
		UserDatabase database = userDatabaseDao.getUserDatabase(databaseId, DatabaseFetchModes.FetchMode.NO);
		EntityChecks.checkExists(database, "User database");
		return database;
	}

	private User getUser(long userId) {
		User user = userDao.getUserById(userId);
		EntityChecks.checkExists(user, "User");
		return user;
	}

	@Override
	public Set<DatabaseRole> viewDatabaseRoles(long databaseId) {
		ElementContainer database = getDatabase(databaseId);
		// The cast is unchecked, so a list holding other role types is not detected here; it fails
		// only when a caller uses an element.
		Set<DatabaseRole> assignedRoles = new LinkedHashSet<DatabaseRole>((List<DatabaseRole>) roleMapping.findByUserId(database.getId()));
		return assignedRoles;
	}

	@Override
	public Set<UserRole> addUserRoles(long userId) {
		User user = getUser(userId);
		return roleRepository.getUserRoles(user);
	}

	@Override
	public Set<DatabaseRole> addDatabaseRoles(long databaseId) {
		Database database = getDatabase(databaseId);
		return roleRepository.getDatabaseRoles(database);
	}

	@Override
	public Set<UserDatabaseRole> viewUserDatabaseRoles(long databaseId) {
		UserDatabase database = getUserDatabase(databaseId);
		Set<UserDatabaseRole> assignedRoles = new LinkedHashSet<UserDatabaseRole>((List<UserDatabaseRole>) roleMapping.findByUserId(database.getId()));
		return assignedRoles;
	}

	@Override
	public Set<UserRole> viewUserRoles(long databaseId) {
		// The parameter is passed to the user lookup as a user id.
		User user = getUser(databaseId);
		Set<UserRole> assignedRoles = new LinkedHashSet<UserRole>((List<UserRole>) roleMapping.findByUserId(user.getId()));
		return assignedRoles;
	}

	@Override
	public Set<UserDatabaseRole> addUserDatabaseRoles(long databaseId) {
		UserDatabase database = getUserDatabase(databaseId);
		return roleRepository.getUserDatabaseRoles(database);
	}

	@Override
	public Set<Role> viewRoles() {
		// These two methods need no entity lookup and delegate directly.
		return roleRepository.getAllRoles();
	}

	@Override
	public Set<GlobalRole> addGlobalRoles() {
		return roleRepository.getAllGlobalRoles();
	}

}
