/*
 * Repository for lesson folder containers, built on NamedEntityRepository with "name" as its
 * naming property. It refreshes a folder whenever it is told, through the folder-change callback,
 * that the folder changed.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.LessonFolderContainer;

import java.util.UUID;

public class LessonFolderContainerDao extends NamedEntityRepository<LessonFolderContainer> implements LessonFolderCallback {

    public LessonFolderContainerDao() {
        // The entity class and the property name "name" are handed to the base repository, which
        // does the actual lookups.
        super(LessonFolderContainer.class, "name");
    }

    @Override
    public void onFolderChanged(LessonFolderContainer folder) {
        refresh(folder, 2);
    }

    @Override
    public LessonFolderContainer findByUuid(UUID uuid) {
        // Returns whatever findFirstByProperty gives for no match; callers must handle that case.
        return findFirstByProperty("uuid", uuid);
    }
}
