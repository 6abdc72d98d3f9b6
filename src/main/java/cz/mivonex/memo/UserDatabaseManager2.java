/*
 * Serves a user's learning databases by loading them through the stores and returning
 * DatabaseFetchModes summaries built with toSummary. Lookups by id go through the OrFail helpers,
 * which stop via Preconditions2.checkNotNull when nothing is found. Each call picks how much to
 * load: FULL or SIMPLE depending on the full flag, NO for existence and id checks, ONLY_SETTINGS
 * before settings updates, and ONLY_QUEUES for the short statistic. For full reads,
 * prepareUserDatabase replaces the summary's database with a lesson tree built from the user
 * database's elements.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.DatabaseFetchModes.FetchMode;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseWebSources;
import cz.mivonex.memo.entity.element.Element;

import java.util.ArrayList;
import java.util.List;

@Component
@ManagedName("manageUserDatabaseRemote")
public class UserDatabaseManager2 implements UserDatabaseApi {

    @Inject
    public UserService userStore;
    @Inject
    public LearnStorage userDatabaseStore;
    @Inject
    public ElementRepository2 elementManager;
    @Inject
    public LearnItemRepository webSourceManager;
    @Inject
    public TreeStorage databaseManager;

    private Database getDatabaseOrFail(long id) {
        Database database = databaseManager.getDatabaseById(id);
        Preconditions2.checkNotNull(database, "Database");
        return database;
    }

    private Element getElementOrFail(long id) {
        Element element = elementManager.getElementById(id);
        Preconditions2.checkNotNull(element, "Element");
        return element;
    }

    private User getUserOrFail(long id) {
        User user = userStore.getUserById(id);
        Preconditions2.checkNotNull(user, "User");
        return user;
    }

    /**
     * A null user database gives null. A full read with elements builds records, takes the
     * database of the first one (cast to TitledElement), copies the summary's settings onto it,
     * reloads the stored database, counts lessons from its record and installs it in the summary.
     * A full read without elements only initialises an empty child list.
     */
    private DatabaseFetchModes prepareUserDatabase(UserDatabase userDatabase, boolean full) {
        if (userDatabase == null) {
            return null;
        }
        DatabaseFetchModes summary = userDatabase.toSummary(full);
        if (full) {
            List elements = elementManager.getElementsOf(userDatabase, false, true);
            if (!elements.isEmpty()) {
                // The learn item map is filled before the records are built from the elements.
                userDatabase.initLearnItemMap(webSourceManager.getLearnItems(userDatabase, null, false, true));
                LessonDatabase lesson = ((TitledElement) Element.createRecords(elements, userDatabase, true,
                        QuestionTemplate.Activation.ONLY_MAIN_QUESTION).get(0)).getDatabase();
                lesson.setSettings(summary.getDatabase().getSettings());
                databaseManager.reloadDatabase(userDatabase.getDatabase());
                lesson.countLessons(userDatabase.getDatabase().toRecord());
                summary.setDatabase(lesson);
            }
            else {
                summary.getDatabase().initChildren(0);
            }
        }
        return summary;
    }

    private UserDatabase getUserDatabaseOrFail(long id, FetchMode mode) {
        UserDatabase userDatabase = userDatabaseStore.getUserDatabase(id, mode);
        Preconditions2.checkNotNull(userDatabase, "User Database");
        return userDatabase;
    }

    @Override
    public List<DatabaseFetchModes> getUserDatabasesSimple(long userId) {
        return UserDatabase.toSummaries(userDatabaseStore.getUserDatabasesByUser(userId, FetchMode.SIMPLE));
    }

    @Override
    public List<DatabaseFetchModes> getUserDatabasesOfUser(long userId) {
        // Same store query and SIMPLE mode as getUserDatabasesSimple.
        return UserDatabase.toSummaries(userDatabaseStore.getUserDatabasesByUser(userId, FetchMode.SIMPLE));
    }

    @Override
    public DatabaseFetchModes findUserDatabase(long userId, long databaseId, boolean full) {
        FetchMode fetchMode = full ? FetchMode.FULL : FetchMode.SIMPLE;
        return prepareUserDatabase(userDatabaseStore.findUserDatabase(userId, databaseId, fetchMode), full);
    }

    @Override
    public boolean hasUserDatabase(long userId, long databaseId) {
        // FetchMode.NO is enough for an existence check; only the null test matters.
        return userDatabaseStore.findUserDatabase(userId, databaseId, FetchMode.NO) != null;
    }

    @Override
    public Long findUserDatabaseId(String userName, String databaseName) {
        // Returns null rather than failing when no database matches the two names.
        UserDatabase database = userDatabaseStore.getUserDatabaseByNames(userName, databaseName, FetchMode.NO);
        if (database != null) {
            return database.getId();
        }
        return null;
    }

    @Override
    public DatabaseFetchModes getUserDatabase(long id, boolean full) {
        FetchMode fetchMode = full ? FetchMode.FULL : FetchMode.SIMPLE;
        return prepareUserDatabase(userDatabaseStore.getUserDatabase(id, fetchMode), full);
    }

    @Override
    public UserGuiSettings getUserDatabaseGuiSettings(long id) {
        return userDatabaseStore.getUserDatabaseGuiSettings(id).toDto();
    }

    @Override
    public boolean isEmpty() {
        // Reports empty exactly when the user database store is not initialized.
        return !userDatabaseStore.isInitialized();
    }

    @Override
    public List<DatabaseFetchModes> getAllUserDatabases() {
        return UserDatabase.toSummaries(userDatabaseStore.getAllUserDatabases());
    }

    @Override
    public void deleteUserDatabase(long id) {
        // Loaded with SIMPLE only to resolve the id; an unknown id fails before anything is
        // removed.
        UserDatabase userDatabase = getUserDatabaseOrFail(id, FetchMode.SIMPLE);
        userDatabaseStore.removeUserDatabase(userDatabase);
    }

    @Override
    public DatabaseFetchModes findUserDatabaseByName(String userName, String databaseName, boolean full) {
        FetchMode fetchMode = full ? FetchMode.FULL : FetchMode.SIMPLE;
        return prepareUserDatabase(userDatabaseStore.getUserDatabaseByNames(userName, databaseName, fetchMode), full);
    }

    @Override
    public TitledElement addElement(long userDatabaseId, long elementId) {
        UserDatabase userDatabase = getUserDatabaseOrFail(userDatabaseId, FetchMode.SIMPLE);
        Element element = getElementOrFail(elementId);
        // Goes through addElement, while attachElement goes through addElementToDatabase; both
        // then reset the learn item map to an empty list before building the changed element.
        Element added = userDatabaseStore.addElement(userDatabase, element);
        userDatabase.initLearnItemMap(new ArrayList<>(0));
        return added.getChanged(userDatabase, true);
    }

    @Override
    public UserDatabaseStatistic getStatistic(long userDatabaseId, boolean full) {
        // A short statistic loads only the queues instead of the full database.
        FetchMode fetchMode = full ? FetchMode.FULL : FetchMode.ONLY_QUEUES;
        UserDatabase userDatabase = getUserDatabaseOrFail(userDatabaseId, fetchMode);
        return userDatabaseStore.getUserDatabaseStatistics(userDatabase, full, true);
    }

    @Override
    public DatabaseFetchModes createUserDatabase(long userId, long databaseId, UserDatabaseSettings2 settingsDto,
            AccessRights options) throws MessageException {
        // Both the user and the database must exist before the settings are converted and the user
        // database is created.
        User user = getUserOrFail(userId);
        Database database = getDatabaseOrFail(databaseId);
        UserDatabaseSettings settings = UserDatabaseSettings.fromDto(settingsDto);
        return userDatabaseStore.createUserDatabase(user, database, settings, options).toSummary(true);
    }

    @Override
    public TitledElement attachElement(long userDatabaseId, long elementId) {
        UserDatabase userDatabase = getUserDatabaseOrFail(userDatabaseId, FetchMode.SIMPLE);
        Element element = getElementOrFail(elementId);
        Element added = userDatabaseStore.addElementToDatabase(userDatabase, element);
        userDatabase.initLearnItemMap(new ArrayList<>(0));
        return added.getChanged(userDatabase, true);
    }

    @Override
    public DatabaseFetchModes updateSettings(long userDatabaseId, UserDatabaseSettings2 settingsDto) {
        // The user database is loaded first, so an unknown id fails before a null settings object
        // is reported.
        UserDatabase userDatabase = getUserDatabaseOrFail(userDatabaseId, FetchMode.ONLY_SETTINGS);
        Preconditions2.checkNotNull(settingsDto, "Settings");
        UserDatabaseSettings settings = UserDatabaseSettings.fromDto(settingsDto);
        return userDatabaseStore.updateSettings(userDatabase, settings).toSummary(true);
    }

    @Override
    public DatabaseFetchModes updateGuiSettings(long userDatabaseId, UserGuiSettings guiSettingsDto) {
        UserDatabase userDatabase = getUserDatabaseOrFail(userDatabaseId, FetchMode.ONLY_SETTINGS);
        Preconditions2.checkNotNull(guiSettingsDto, "GUI settings");
        UserDatabaseGuiSettings guiSettings = new UserDatabaseGuiSettings(guiSettingsDto);
        return userDatabaseStore.updateGuiSettings(userDatabase, guiSettings).toSummary(true);
    }

    @Override
    public DatabaseFetchModes updateWebSources(long id, UserDatabaseWebSources2 webSourcesDto) {
        // Like the other settings updates: load with ONLY_SETTINGS, reject a null object, convert
        // it, store it and return a full summary.
        UserDatabase userDatabase = getUserDatabaseOrFail(id, FetchMode.ONLY_SETTINGS);
        Preconditions2.checkNotNull(webSourcesDto, "Web sources");
        UserDatabaseWebSources webSources = UserDatabaseWebSources.fromDto(webSourcesDto);
        return userDatabaseStore.updateWebSources(userDatabase, webSources).toSummary(true);
    }
}
