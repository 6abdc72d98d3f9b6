/*
 * Stores UserDatabase records in a db4o object container, together with their linked settings,
 * history, statistics, queues and web sources; some of these parts go through injected DAOs. Every
 * query passes an ActivationPolicy, which activates only the parts of the object graph that the
 * chosen FetchMode asks for, each to a fixed depth. The change callbacks store just the affected
 * sub-object. A static cache holds the id of the only user database for isDefaultDatabase, and it
 * is cleared when a record is stored through resetAndStore or removed.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.DatabaseFetchModes.FetchMode;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.element.DrillRepetition;
import cz.mivonex.memo.entity.role.Role;

import java.util.List;
import java.util.UUID;

/**
 * Repository of user databases (user on particular database).
 */
public class UserDatabaseRepository extends AbstractDao implements UserDatabaseService2 {

	/**
	 * An inner class, so it can call the enclosing repository's activate for each part of a loaded
	 * UserDatabase.
	 */
	public class ActivationPolicy implements ActivationHook<UserDatabase> {

		public final FetchMode fetchMode;

		public ActivationPolicy(final FetchMode fetchMode) {
			this.fetchMode = fetchMode;
		}

		private void activateUserAndDatabase(final UserDatabase db) {
			UserDatabaseRepository.this.activate(db.getUser(), 1);
			UserDatabaseRepository.this.activate(db.getDatabase(), 1);
		}

		private void activateGuiSettings(final UserDatabase db) {
			UserDatabaseRepository.this.activate(db.getGuiSettings(), 3);
		}

		private void activateHistory(final UserDatabase db) {
			UserDatabaseRepository.this.activate(db.getHistory(), 1);
		}

		private void activateDatabaseHistoryInfo(final UserDatabase db) {
			UserDatabaseRepository.this.activate(db.getDatabase().getTrash(), 1);
		}

		private void activateStatistics(final UserDatabase db) {
			UserDatabaseRepository.this.activate(db.getLearnData(), 1);
		}

		private void activateLessonStatuses(final UserDatabase db) {
			UserDatabaseRepository.this.activate(db.getLessonStatuses(), 1);
		}

		private void activateLessonsToLearn(final UserDatabase db) {
			UserDatabaseRepository.this.activate(db.getLessonsToLearn(), 2);
			UserDatabaseRepository.this.activate(db.getSuspendedLessonFolders(), 1);
		}

		private void activateQueues(final UserDatabase db) {
			UserDatabaseRepository.this.activate(db.getNewLearningQueue(), 2);
			UserDatabaseRepository.this.activate(db.getRepetitionQueue(), 2);
			UserDatabaseRepository.this.activate(db.getFinalDrillQueue(), 3);
		}

		private void activateSettings(final UserDatabase db) {
			UserDatabaseRepository.this.activate(db.getSettings(), 1);
			UserDatabaseRepository.this.activate(db.getDatabase().getSettings(), 1);
		}

		private void activateDatabaseSettings(final UserDatabase db) {
			UserDatabaseRepository.this.activate(db.getDatabase().getDuplicities(), 1);
		}

		@Override
		public Integer getActivationDepth() {
			return fetchMode == FetchMode.NO ? 0 : 1;
		}

		@Override
		public void activate(UserDatabase element) {
			// NO loads nothing extra, and each ONLY mode loads one part; ONLY_LESSONS_TO_LEARN
			// also loads lesson statuses. Every other mode loads the user, database and settings.
			// FULL and ANDROID add every other part, and FULL also adds invisible elements and web
			// sources. So ANDROID loads everything except those last two.
			if (fetchMode == FetchMode.NO) {
				return;
			} else if (fetchMode == FetchMode.ONLY_SETTINGS) {
				activateSettings(element);
			} else if (fetchMode == FetchMode.ONLY_QUEUES) {
				activateQueues(element);
			} else if (fetchMode == FetchMode.ONLY_LESSON_STATUSES) {
				activateLessonStatuses(element);
			} else if (fetchMode == FetchMode.ONLY_LESSONS_TO_LEARN) {
				activateLessonStatuses(element);
				activateLessonsToLearn(element);
			} else {
				activateUserAndDatabase(element);
				activateSettings(element);
				if (this.fetchMode == FetchMode.FULL || this.fetchMode == FetchMode.ANDROID) {
					activateGuiSettings(element);
					activateDatabaseSettings(element);
					activateDatabaseHistoryInfo(element);
					activateHistory(element);
					activateStatistics(element);
					activateQueues(element);
					activateLessonStatuses(element);
					activateLessonsToLearn(element);
				}
				if (fetchMode == FetchMode.FULL) {
					UserDatabaseRepository.this.activate(element.getInvisibleElements(), 1);
					UserDatabaseRepository.this.activate(element.getWebSources(), 3);
				}
			}
		}

	};

	/**
	 * Null means unknown. It is set only by isDefaultDatabase when exactly one user database
	 * exists. volatile makes a reset visible to other threads.
	 */
	public static volatile Long cachedDatabaseId;

	@Inject
	public UserGuiSettingsDao guiSettingsDao;

	@Inject
	public WebSourceDao webSourceDao;

	@Inject
	public HistoryRepository historyDao;

	@Inject
	public LearnDataRepository statisticDao;

	@Inject
	public LearnItemDao databaseHistoryDao;

	@Inject
	public UserDatabaseSettingsRepository settingsDao;

	@Inject
	public RoleRepository2 roleDao;

	public UserDatabaseRepository() {
		super(UserDatabase.class);
	}

	private void deleteQueues(final UserDatabase db) {

		// Each queue's data is deleted before the queue, then its field is set to null by
		// reflection so the object no longer refers to deleted records. Final-drill entries are
		// each deleted one by one before their list.
		delete(db.getNewLearningQueue().getData());
		delete(db.getNewLearningQueue());
		ReflectionUtils.setFieldValue(db, null, "newLearningQueue");
		delete(db.getRepetitionQueue().getData());
		delete(db.getRepetitionQueue());
		ReflectionUtils.setFieldValue(db, null, "repetitionQueue");

		for (DrillRepetition dr : db.getFinalDrillQueue().getData()) {
			delete(dr);
		}
		delete(db.getFinalDrillQueue().getData());
		delete(db.getFinalDrillQueue());
		ReflectionUtils.setFieldValue(db, null, "finalDrillQueue");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addSettings(final UserDatabase userDatabase) {
		UserDatabaseSettings settings = userDatabase.getSettings();
		// The settings are saved first, then the record is stored at depth 1 so its reference to
		// them is kept.
		this.settingsDao.store(settings);
		store(userDatabase, 1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onFilesChanged(final UserDatabase userDatabase) {
		store(userDatabase.getLessonsToLearn(), 2);
	}

	@Override
	public void removeSettings(final UserDatabase userDatabase) {
		this.settingsDao.remove(userDatabase.getSettings());
		userDatabase.setSettings(null);
	}

	@Override
	public void onStatsUpdated(final UserDatabase userDatabase) {
		store(userDatabase.getInvisibleElements(), 1);
	}

	@Override
	public void addHistory(final UserDatabase userDatabase) {
		this.historyDao.save(userDatabase.getHistory());
	}

	@Override
	public void removeGuiSettings(final UserDatabase userDatabase) {
		this.guiSettingsDao.remove(userDatabase.getGuiSettings());
		userDatabase.setGuiSettings(null);
	}

	@Override
	public Database getDatabaseById(final long databaseId) {
		// Loads the UserDatabase with this id, then activates its Database to depth 2. An unknown
		// id returns null.
		UserDatabase userDatabase = (UserDatabase) load(databaseId);
		if (userDatabase == null) {
			return null;
		}
		Database database = userDatabase.getDatabase();
		activate(database, 2);
		return database;
	}

	@Override
	public boolean isDefaultDatabase(final long databaseId) {
		// If the count is not exactly one, false is returned and nothing is cached, so the next
		// call queries again. With one record of id 7, isDefaultDatabase(7) is true and
		// isDefaultDatabase(8) is false.
		if (UserDatabaseRepository.cachedDatabaseId == null) {
			List<UserDatabase> userDatabases = findAll(new ActivationPolicy(FetchMode.NO));
			if (userDatabases.size() != 1) {
				return false;
			}
			UserDatabaseRepository.cachedDatabaseId = userDatabases.get(0).getId();
		}
		return !(databaseId != (long) UserDatabaseRepository.cachedDatabaseId);
	}

	@Override
	public void onLessonStatusesChanged(final UserDatabase userDatabase) {
		store(userDatabase.getLessonStatuses(), 1);
	}

	@Override
	public void onStatisticsChanged(final UserDatabase userDatabase) {
		this.statisticDao.save(userDatabase.getLearnData());
	}

	@Override
	public void onRoleChanged(final UserDatabase userDatabase) {
		store(userDatabase.getSuspendedLessonFolders(), 1);
	}

	@Override
	public void addGuiSettings(final UserDatabase userDatabase) {
		UserDatabaseGuiSettings userGuiSettings = userDatabase.getGuiSettings();
		this.guiSettingsDao.store(userGuiSettings);
		store(userDatabase, 1);
	}

	@Override
	public int countUserDatabases() {
		return findAll(new ActivationPolicy(FetchMode.NO)).size();
	}

	@Override
	public List<UserDatabase> findByDatabaseId(final long databaseId, final FetchMode fetchMode) {
		ActivationPolicy policy = new ActivationPolicy(fetchMode);
		com.db4o.query.Query query = getContainer().query();
		query.constrain(UserDatabase.class);
		// A db4o query that matches records whose database field has this id.
		query.descend("database").descend("id").constrain(databaseId);
		return queryList(query, policy);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addStatistic(final UserDatabase userDatabase) {
		statisticDao.add(userDatabase.getLearnData());
		store(userDatabase, 1);
	}

	@Override
	public void storeUnchecked(final Object object) {
		this.resetAndStore((UserDatabase) object);
	}

	@Override
	public final UserDatabase findById(final long id, final FetchMode fetchMode) {
		return (UserDatabase) super.findActivated(id, new ActivationPolicy(fetchMode));
	}

	@Override
	public void removeHistory(final UserDatabase userDatabase) {
		this.historyDao.remove(userDatabase.getHistory());
		userDatabase.setHistory(null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addHistoryItem(final UserDatabase userDatabase) {
		this.historyDao.add(userDatabase.getHistory());
		store(userDatabase, 1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onQueuesUpdated(final UserDatabase userDatabase) {
		// Each of the three queues is stored at depth 2 so their entries are saved too.
		store(userDatabase.getNewLearningQueue(), 2);
		store(userDatabase.getRepetitionQueue(), 2);
		store(userDatabase.getFinalDrillQueue(), 2);
	}

	@Override
	public List<UserDatabase> findByUserId(final long userId, final FetchMode fetchMode) {
		ActivationPolicy policy = new ActivationPolicy(fetchMode);
		com.db4o.query.Query query = getContainer().query();
		query.constrain(UserDatabase.class);
		query.descend("user").descend("id").constrain(userId);
		return queryList(query, policy);
	}

	@Override
	public void removeWebSources(final UserDatabase userDatabase) {
		this.webSourceDao.remove(userDatabase.getWebSources());
		ReflectionUtils.setFieldValue(userDatabase, null, "webSources");

	}

	@Override
	public User getUserByUuid(final UUID uuid) {
		// The record is loaded without extra activation, then only its user is activated to depth
		// 2.
		UserDatabase userDatabase = findByUuid(uuid, FetchMode.NO);
		if (userDatabase == null) {
			return null;
		}
		User databaseUser = userDatabase.getUser();
		activate(databaseUser, 2);
		return databaseUser;
	}

	public void resetAndStore(final UserDatabase object) {
		// The cache is cleared because storing may change the number of user databases.
		cachedDatabaseId = null;
		super.storeUnchecked(object);
	}

	public void remove(final UserDatabase userDatabase) {
		// The cache is cleared first. Roles and history items are removed, then every linked part,
		// and the record itself goes last. Several of the helpers set the record's references to
		// null once their parts are deleted.
		cachedDatabaseId = null;

		// remove role
		for (Role role : roleDao.findByUserId(userDatabase.getId())) {
			roleDao.remove(role);
		}

		// remove database history items
		this.databaseHistoryDao.deleteAll(userDatabase);

		// remove linked objects
		this.delete(userDatabase.getInvisibleElements());
		this.delete(userDatabase.getSuspendedLessonFolders());
		this.deleteQueues(userDatabase);
		this.removeSettings(userDatabase);
		this.removeGuiSettings(userDatabase);
		this.removeWebSources(userDatabase);
		this.removeHistory(userDatabase);
		this.removeStatisticsLink(userDatabase);

		super.remove(userDatabase);
	}

	@Override
	public void remove(final Object element) {
		this.remove((UserDatabase) element);
	}

	@Override
	public boolean hasUserDatabases() {
		return !findAll(new ActivationPolicy(FetchMode.NO)).isEmpty();
	}

	@Override
	public void clearStatistics(final UserDatabase userDatabase) {
		// Stores the invisible elements, suspended folders and queues, saves the history, then
		// updates the record.
		this.onStatsUpdated(userDatabase);
		this.onRoleChanged(userDatabase);
		this.onQueuesUpdated(userDatabase);
		this.addHistory(userDatabase);
		this.update(userDatabase);
	}

	@Override
	public void addWebSource(final UserDatabase userDatabase) {
		webSourceDao.add(userDatabase.getWebSources());
		store(userDatabase, 1);
	}

	@Override
	public UserDatabase findByUserAndDatabase(final long userId, final long databaseId, FetchMode fetchMode) {
		com.db4o.query.Query query = getContainer().query();
		query.constrain(UserDatabase.class);
		// Both the user id and the database id must match. A single record is returned through
		// querySingle.
		query.descend("user").descend("id").constrain(userId).and(query.descend("database").descend("id").constrain(databaseId));
		return (UserDatabase) this.querySingle(query, new ActivationPolicy(fetchMode));
	}

	@Override
	public void removeStatisticsLink(final UserDatabase userDatabase) {
		this.statisticDao.remove(userDatabase.getLearnData());
		userDatabase.setLearnData(null);
	}

	@Override
	public UserDatabase findByUserNameAndDatabaseName(final String userName, final String databaseName, FetchMode fetchMode) {
		com.db4o.query.Query query = getContainer().query();
		query.constrain(UserDatabase.class);
		query.descend("user").descend("name").constrain(userName).and(query.descend("database").descend("name").constrain(databaseName));
		return (UserDatabase) this.querySingle(query, new ActivationPolicy(fetchMode));
	}

	@Override
	public Database getDatabaseByUuid(final UUID uuid) {
		UserDatabase userDatabase = findByUuid(uuid, FetchMode.NO);
		if (userDatabase == null) {
			return null;
		}
		Database database = userDatabase.getDatabase();
		activate(database, 2);
		return database;
	}

	@Override
	public UserDatabase findByUuid(final UUID databaseUuid, final FetchMode fetchMode) {
		// Matches on the record's "uuid" field and activates it according to the given fetch mode.
		return (UserDatabase) findByField("uuid", databaseUuid, new ActivationPolicy(fetchMode));
	}
}
