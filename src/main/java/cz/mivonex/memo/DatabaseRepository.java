package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;

import java.util.List;

/**
 * Repository methods for support of Database entities
 *
 *
 * @see Repository
 */
public interface DatabaseRepository extends Repository<Database>, EntityRepository<Database>, DeleteRepository<Database> {
	/**
	 * Save database
	 * @param database database
	 */
	void saveDatabase(Database database);

	/**
	 * Save options
	 * @param options Save options
	 */
	void saveOptions(Database options);

	/**
	 * Load lessons
	 * @return Loaded lessons
	 */
	List<Database> loadLessons(String mandatoryFields);
	/**
	 * Load lessons of a user database
	 * @return Loaded lessons
	 */
	List<Database> loadUserLessons(long userDatabaseId);

	/**
	 * Check if there are lessons for given user.
	 * @return lessons available?
	 */
	boolean hasLessons(long userDatabaseId);

	/**
	 * Are there some database records for user
	 *
	 * @return lessons available
	 */
	boolean hasDatabases();

	/**
	 * Store folder
	 * @param rootFolder Folder to store
	 */
	void storeFolder(Database rootFolder);

	/**
	 * Delete database with related learning data
	 *
	 * @param database Database to delete
	 */
	void deleteWithLearnData(Database database);

	/**
	 * Get total count of lessons
	 *
	 * @return lesson count
	 */
	int getLessonCount();

	/**
	 * Save lesson
	 *
	 * @param database Database to save
	 */
	void saveLesson(Database database);

	/**
	 * Save imported lessons when no database is available to user.
	 *
	 * @param database Lessons to save
	 */
	void saveImportedLessons(Database database);

	/**
	 * Save imported lessons when base database is known.
	 *
	 * @param database Lessons to save
	 */
	void saveImportedLessonsWithBase(Database database);

	/**
	 * Save empty lesson.
	 *
	 * @param database Lessons to save
	 */
	void saveEmptyLesson(Database database);
}
