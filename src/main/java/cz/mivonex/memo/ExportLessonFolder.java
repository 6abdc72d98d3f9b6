/*
 * Export node for a lesson folder that holds its lessons and its subfolders, so a binary export
 * can carry a whole folder tree. getElementClass and getEntityClass both report LessonFolder.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson folder of a binary export with its lessons and subfolders.
 */
public class ExportLessonFolder extends LessonElementExport {

	public static final long serialVersionUID = 1L;

	public final List<SerializableLesson> lessons;
	public final List<ExportLessonFolder> lessonFolders;

	public ExportLessonFolder(LessonFolder folder, List<SerializableLesson> lessons, List<ExportLessonFolder> lessonFolders) {
		super(folder);
		// Both lists are copied, so later changes to the caller's lists do not reach the export; a
		// null list throws here.
		this.lessons = new ArrayList<SerializableLesson>(lessons);
		this.lessonFolders = new ArrayList<ExportLessonFolder>(lessonFolders);
	}

	public List<SerializableLesson> getLessons() {
		return lessons;
	}

	public List<ExportLessonFolder> getLessonFolders() {
		return lessonFolders;
	}

	public Class<?> getElementClass() {
		return getEntityClass();
	}

	@Override
	public Class<?> getEntityClass() {
		return LessonFolder.class;
	}

	@Override
	public String toString() {
		return String.format("%s: %s", getUuid(), getName());
	}
}
