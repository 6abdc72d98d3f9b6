/*
 * Combines the plain, entity and delete repository contracts for LessonFolderContainer with a
 * callback for a changed folder.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.LessonFolderContainer;

public interface LessonFolderCallback extends Repository<LessonFolderContainer>, EntityRepository<LessonFolderContainer>, DeleteRepository<LessonFolderContainer> {

    public void onFolderChanged(LessonFolderContainer container);
}
