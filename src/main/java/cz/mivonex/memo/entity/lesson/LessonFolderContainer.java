/*
 * Declares what a parent of lesson folders provides: access to and changes of its child folders,
 * lookup by name or UUID, its database and id, and a shallow record.
 */
package cz.mivonex.memo.entity.lesson;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.ContainerData;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.Identifiable;
import cz.mivonex.memo.entity.database.Database;

import java.util.List;
import java.util.UUID;

@ClassLevels
public interface LessonFolderContainer extends Identifiable, Entity {

	List<Lesson> getLessons();

	int getFolderCount();

	List<LessonFolder> getLessonFolders();

	void removeAllFolders();

	void removeFolder(LessonFolder f);

	void addFolder(LessonFolder f);

	LessonFolder getFolderByName(String name);

	LessonFolder getFolderByUuid(UUID uuid);

	Database getDatabase();

	long getId();

	ContainerData toShallowRecord();
}
