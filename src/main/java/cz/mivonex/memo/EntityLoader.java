/*
 * Persistence contract for LessonFolder entities that joins CacheBinding and EntityRepository with
 * folder queries by database, by uuid and by non-empty state, with lesson loading, and with load,
 * save, update and remove; the uuid lookup comes in a list form and a single-result form.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lesson folder lookups and storing.
 */
public interface EntityLoader extends CacheBinding<LessonFolder>, EntityRepository<LessonFolder> {

	void onBeforeSave(LessonFolder entity);

	void loadLessons(LessonFolder folder);

	List<LessonFolder> findNonEmpty();

	List<LessonFolder> findByDatabaseId(long databaseId);

	List<LessonFolder> findByUuid(UUID uuid);

	void remove(LessonFolder folder);

	LessonFolder findOneByUuid(UUID uuid);

	LessonFolder load(long id);

	void save(LessonFolder folder);

	void update(LessonFolder folder);

	List<LessonFolder> findAll();
}
