/*
 * Groups lessons under a folder name and a level, ordered by an integer that also serves as the
 * group's id; getItemList flattens the items of every member lesson into one list.
 */
package cz.mivonex.memo.entity.lesson;

import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;

import java.util.LinkedList;
import java.util.List;

public class LessonGroup implements LessonContainer, Comparable<LessonGroup> {

	public final String folderName;
	public final Level level;
	public final List<Lesson> lessons;
	public int order;


	public LessonGroup(int order, String folderName, Level level) {
		super();
		this.order = order;
		this.folderName = folderName;
		this.level = level;
		this.lessons = new LinkedList<>();
	}

	@Override
	public List<Lesson> getLessons() {
		return lessons;
	}

	@Override
	public List<Item> getItemList() {
		List<Item> result = new LinkedList<>();
		for (Lesson l : lessons) {
			result.addAll(l.getItems());
		}
		return result;
	}

	@Override
	public int compareTo(LessonGroup other) {
		// Subtraction gives ascending order by order; for example, orders 3 and 5 give -2.
		return order - other.order;
	}

	public String getFolderName() {
		return folderName;
	}

	@Override
	public long getId() {
		return order;
	}

	public Level getLevel() {
		return level;
	}

	@Override
	public String getName() {
		// Shows the level as its one-based position, so the first level gives "Verbs - 1"; a null
		// level throws.
		return folderName + " - " + (level.ordinal() + 1);
	}

	public int getOrder() {
		return order;
	}

	public void addLesson(Lesson lesson) {
		lessons.add(lesson);
	}

	@Override
	public String toString() {
		return "LessonGroup [order=" + order + ", folderName=" + folderName + ", level=" + level + ", lessons=" + lessons + "]";
	}


}
