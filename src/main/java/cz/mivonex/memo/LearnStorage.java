/*
 * Declares the operations on user databases and their learning state: creating, finding, updating
 * and removing user databases, their settings and history, their lessons to learn, learn items,
 * drill repetitions, and the elements and lessons they hold. Several lookups take a
 * DatabaseFetchModes.FetchMode along with the ids. Several updates return a UserDatabase, Lesson,
 * Element or LessonFolder, which callers receive as the result of the change.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.UserDatabaseHistory;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseWebSources;
import cz.mivonex.memo.entity.element.DrillRepetition;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonStatus;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Storage of the user databases and of their learning queues.
 */
public interface LearnStorage {

	void updateUserDatabase(UserDatabase userDatabase);

	UserDatabaseSettings getUserDatabaseSettings(long l);

	void persistUserDatabase(UserDatabase userDatabase);

	/**
	 * Takes two ids, l and l1, besides the fetch mode, where getUserDatabase takes one.
	 */
	UserDatabase findUserDatabase(long l, long l1, DatabaseFetchModes.FetchMode fetchMode);

	UserDatabase getUserDatabase(long l, DatabaseFetchModes.FetchMode fetchMode);

	void saveUserDatabaseState(UserDatabase userDatabase);

	List<UserDatabase> getUserDatabasesByUser(long l, DatabaseFetchModes.FetchMode fetchMode);

	/**
	 * Lists by database id, where getUserDatabasesByUser lists by the id named l.
	 */
	List<UserDatabase> listUserDatabases(long databaseId, DatabaseFetchModes.FetchMode fetchMode);

	Database getDatabase(long l);

	void reloadUserDatabase(UserDatabase userDatabase);

	UserDatabaseGuiSettings getUserDatabaseGuiSettings(long l);

	void updateLessonsToLearn(Database database);

	void removeUserDatabase(UserDatabase userDatabase);

	void clearLearnQueues(UserDatabase userDatabase);

	Database getDatabaseByUuid(UUID uuid);

	void saveUserDatabaseChanges(UserDatabase userDatabase);

	boolean isInitialized();

	List<UserDatabase> getAllUserDatabases();

	void resetLessonsToLearn(UserDatabase userDatabase);

	/**
	 * Builds a user database from an element container rather than from a user and a database.
	 */
	UserDatabase createContainerUserDatabase(ElementContainer elementContainer, DatabaseFetchModes.FetchMode databaseFetchMode);

	UserDatabase getUserDatabaseByUuid(UUID uuid, DatabaseFetchModes.FetchMode fetchMode);

	User getUser(UUID uuid);

	void removeDrillRepetitions(UserDatabase userDatabase);

	UserDatabase getUserDatabaseByNames(String userName, String databaseName, DatabaseFetchModes.FetchMode fetchMode);

	/**
	 * This and validateAndSetLessonStatus take the same arguments and both return a Lesson.
	 */
	Lesson setLessonStatus(UserDatabase userDatabase, Lesson lesson, LessonStatus lessonStatus);

	Element addElement(UserDatabase userDatabase, Element element);

	LessonFolder addLessonFolder(UserDatabase userDatabase, LessonFolder lessonFolder);

	/**
	 * Takes the full list of learn items; replaceLearnItemsAndQueue also takes recommended
	 * repetitions.
	 */
	void replaceLearnItems(UserDatabase userDatabase, List<LearnItem> learnItems);

	/**
	 * Two flags pick counting by status and updating progress while gathering the statistics.
	 */
	UserDatabaseStatistic getUserDatabaseStatistics(UserDatabase userDatabase, boolean countByStatus, boolean updateProgress);

	/**
	 * Shares its parameters, including the flag remember, with setRepetitionInactive.
	 */
	void setRepetitionActive(UserDatabase userDatabase, LearnItem learnItem, boolean remember);

	void pauseElement(Element element);

	/**
	 * Plural counterpart of removeElementFromDatabases, taking a set of elements for a list of
	 * user databases.
	 */
	void removeElementsFromDatabases(Set<Element> elements, List<UserDatabase> userDatabases);

	/**
	 * Creation can throw MessageException; createUserDatabaseWithUuid takes the same arguments
	 * plus a UUID.
	 */
	UserDatabase createUserDatabase(User user, Database database, UserDatabaseSettings userDatabaseSettings, AccessRights rights) throws MessageException;

	UserDatabase createUserDatabaseWithUuid(User user, Database database, UserDatabaseSettings userDatabaseSettings, AccessRights rights, UUID uuid) throws MessageException;

	void removeLessonFromDatabases(Lesson lesson);

	void removeLearnItem(LearnItem learnItem);

	UserDatabase setUserDatabaseUuid(UserDatabase userDatabase, UUID uuid);

	/**
	 * This and the next three updates each take one part of the user database state and return a
	 * UserDatabase.
	 */
	UserDatabase updateSettings(UserDatabase userDatabase, UserDatabaseSettings userDatabaseSettings);

	UserDatabase updateGuiSettings(UserDatabase userDatabase, UserDatabaseGuiSettings userDatabaseGuiSettings);

	UserDatabase updateWebSources(UserDatabase userDatabase, UserDatabaseWebSources userDatabaseWebSources);

	UserDatabase updateHistory(UserDatabase userDatabase, UserDatabaseHistory userDatabaseHistory);

	Lesson validateAndSetLessonStatus(UserDatabase userDatabase, Lesson lesson, LessonStatus lessonStatus);

	Element addElementToDatabase(UserDatabase userDatabase, Element element);

	LessonFolder addFolderToDatabase(UserDatabase userDatabase, LessonFolder lessonFolder);

	/**
	 * Applies a folder's level change from the old level to the new one; the next method limits it
	 * to one user database.
	 */
	void updateLessonFolderLevels(LessonFolder lessonFolder, Level oldLevel, Level newLevel);

	void updateLessonFolderLevelsInDatabase(LessonFolder lessonFolder, Level oldLevel, Level newLevel, UserDatabase userDatabase);

	/**
	 * Takes the level together with the lessons to learn at that level.
	 */
	void setLessonsToLearn(UserDatabase userDatabase, Level level, List<Lesson> lessons);

	void replaceLearnItemsAndQueue(UserDatabase userDatabase, List<LearnItem> newLearnItems, List<LearnItem> recommendedRepetitions);

	void setLearnItems(UserDatabase userDatabase, List<LearnItem> learnItems);

	void setRepetitionInactive(UserDatabase userDatabase, LearnItem learnItem, boolean remember);

	void removeRepetition(DrillRepetition drillRepetition);

	/**
	 * setLastUsedAndFlag takes the same date plus a boolean confirmed.
	 */
	void setLastUsed(UserDatabase userDatabase, Date date);

	void setLastUsedAndFlag(UserDatabase userDatabase, Date date, boolean confirmed);

	void removeElementFromDatabases(Element element, List<UserDatabase> databases);

	/**
	 * Plural counterpart of removeLessonFromDatabases, limited to the given user databases.
	 */
	void removeLessonsFromDatabases(Set<Lesson> lessons, List<UserDatabase> userDatabases);

	/**
	 * Removes a drill repetition from one user database, where removeRepetition takes only the
	 * repetition.
	 */
	void removeRepetitionFromDatabase(DrillRepetition drillRepetition, UserDatabase userDatabase);
}
