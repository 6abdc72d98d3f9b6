/*
 * Reconciles the UUIDs stored locally for users, databases and user databases with the UUIDs the
 * remote server reports for them, and fills in learn data for user databases that have none. For
 * each entity kind, the server is queried, by name for users and databases and by user and
 * database UUID for user databases. When the server returns a different UUID, it is written into
 * the entity's "uuid" field by reflection, then stored and logged. The user and database loops run
 * before the user-database loop, whose server lookup is keyed on those UUIDs.
 */
package cz.mivonex.memo;

import com.db4o.ObjectContainer;

import org.springframework.remoting.RemoteAccessException;
import org.springframework.security.core.context.SecurityContextHolder;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.server.dto.database.ServerDatabaseDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDatabaseDTO;
import cz.mivonex.memo.service.server.ManageDatabaseServerProxy;
import cz.mivonex.memo.service.server.ManageUserDatabaseServerProxy;
import cz.mivonex.memo.service.server.ManageUserServerProxy;
import cz.mivonex.memo.service.server.SynchronizeDatabaseServerProxy;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

@ManagedName("repairDatabaseRemote")
@Component
public class DatabaseRepairTask implements DatabaseRepairService {

	public static final Logger LOG = Logger.getLogger(DatabaseRepairTask.class.getName());

	@Inject
	public UserRepository userRepository;

	@Inject
	public DatabaseRepository databaseService;

	@Inject
	public ItemRepository2 folderService;

	@Inject(name = "manageUserServerProxy")
	public ManageUserServerProxy userServerProxy;

	@Inject
	public ParentUpdater lessonContainerService;

	@Inject(name = "manageDatabaseServerProxy")
	public ManageDatabaseServerProxy databaseServerProxy;

	@Inject(name = "manageUserDatabaseServerProxy")
	public ManageUserDatabaseServerProxy userDatabaseServerProxy;

	@Inject(name = "synchronizeDatabaseServerProxy")
	public SynchronizeDatabaseServerProxy synchronizeServerProxy;

	@Inject
	public ObjectContainer objectContainer;

	@Inject
	public ElementContainerListener lessonRepository;

	@Inject
	public EntityLoader lessonFolderRepository;
	
	@Inject
	public LearnStorage userDatabaseRepository;
	
	@Inject
	public LearnItemRepository learnDataMigrator;

	@Inject
	public TreeStorage databaseRepository;

	@Inject
	public UserDatabaseService2 userDatabaseService;

	@Inject
	public UserGuiSettingsDao learnDataService;

	@Inject
	public UserDao userService;

	private void repairUuids() {
		LOG.info("UUID changing...");
		try {
			// The outer try catches any Exception, so a failure outside the per-entity remote
			// calls ends the remaining repair and is only logged. A RemoteAccessException for a
			// single entity just skips that entity through continue.
			Collection<User> users = userRepository.findAll();
			// repair UUIDs of users
			for (User user : users) {
				// find actual UUID
				ServerUserDTO serverUser;
				try {
					serverUser = userServerProxy.getServerUser(user.getName());
				} catch (RemoteAccessException ex) {
					continue;
				}
				// update if needed
				if ((serverUser != null) && !serverUser.getUuid().equals(user.getUuid())) {
					// The server-side join is called with the server UUID before the local field
					// is overwritten and stored.
					synchronizeServerProxy.joinServerUser(serverUser.getUuid());
					ReflectionUtils.setFieldValue(user, serverUser.getUuid(), "uuid");
					userService.store(user);
					LOG.info(String.format("User %s has retrieved new server UUID: %s", user, user.getUuid()));
				}
			}

			// repair UUIDs of databases
			for (Database database : databaseRepository.getAllDatabases()) {
				// find actual UUID
				ServerDatabaseDTO serverDatabase;
				try {
					serverDatabase = databaseServerProxy.getServerDatabase(database.getName());
				} catch (RemoteAccessException ex) {
					continue;
				}
				// update if needed
				if ((serverDatabase != null) && !serverDatabase.getUuid().equals(database.getUuid())) {
					// Joining a database needs the UUID of the currently authenticated user, so
					// the name comes from the Spring Security context and is resolved through
					// userRepository.
					String userName = SecurityContextHolder.getContext().getAuthentication().getName();
					User user = userRepository.findByName(userName);
					ReflectionUtils.setFieldValue(database, serverDatabase.getUuid(), "uuid");
					databaseService.store(database);
					LOG.info(String.format("Database %s has retrieved new server UUID: %s", database, database.getUuid()));

					// Unlike the user loop, the join here happens after the local database has
					// been stored with its new UUID.
					synchronizeServerProxy.joinServerDatabase(user.getUuid(), serverDatabase.getUuid());
				}
			}

			// repair UUID for user databases
			for (UserDatabase userDatabase : userDatabaseRepository.getAllUserDatabases()) {
				// find actual UUID
				ServerUserDatabaseDTO serverUserDatabase;
				try {
					serverUserDatabase = userDatabaseServerProxy
							.getServerUserDatabase(userDatabase.getUser().getUuid(), userDatabase.getDatabase().getUuid());
				} catch (RemoteAccessException ex) {
					continue;
				}
				// update if needed
				if ((serverUserDatabase != null) && !serverUserDatabase.getUuid().equals(userDatabase.getUuid())) {
					ReflectionUtils.setFieldValue(userDatabase, serverUserDatabase.getUuid(), "uuid");
					userDatabaseService.save(userDatabase);
					LOG.info(
							String.format("User database %s has retrieved new server UUID: %s", userDatabase, userDatabase.getUuid()));
				}
			}
			LOG.info("UUID changing has finished");
		} catch (Exception ex) {
			// Only the exception message is logged, with no stack trace.
			LOG.log(Level.SEVERE, "The server entity UUID changing has failed: " + ex.getMessage());
		}
	}

	@Override
	public void migrateLearnData() {
		// Only user databases whose learn data is null are passed to resetLearnItems; the others
		// are skipped.
		for (UserDatabase userDatabase : userDatabaseRepository.getAllUserDatabases()) {
			if(userDatabase.getLearnData() == null) {
			    learnDataMigrator.resetLearnItems(userDatabase);
				LOG.info("Migrated learn data");

			}
		}
	}

	@Override
	public void onCleanup() {

	}
}
