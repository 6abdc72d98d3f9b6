/*
 * Contract for a data container that exposes tree rows, a managed list of lesson folders and its
 * lesson database.
 */
package cz.mivonex.memo;

import java.util.List;

public interface ContainerData extends Describable {

	List<? extends TreeNode> getRows();

	List<LessonFolder2> getLessonFolders();

	void addLessonFolder(LessonFolder2 folder);

	void removeLessonFolder(LessonFolder2 folder);

	void allocateLessonFolders(int index);

	LessonDatabase getDatabase();

}
