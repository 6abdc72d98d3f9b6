package cz.mivonex.memo;

import java.util.List;

/**
 * Lists the folder entries and rows and exposes the database they belong to.
 */
public interface ContainerData extends Describable {

	List<? extends TreeNode> getRows();

	List<LessonFolder2> getEntries();

	void addEntry(LessonFolder2 folder);

	void removeEntry(LessonFolder2 folder);

	void selectPosition(int index);

	LessonDatabase getDatabase();

}
