/*
 * Serializable snapshot of a Lesson with its items, level and order, built on LessonElementExport.
 * Custom serialization hooks write and read only these three fields.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.lesson.Lesson;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;

public class SerializableLesson extends LessonElementExport implements Serializable {

	public static final long serialVersionUID = 1L;

	public Set<ItemWithText> items;
	public Level level;
	public int order;

	public SerializableLesson(Lesson lesson, Set<ItemWithText> items) {
		super(lesson);

		// The lesson must have a level; the check's message is the lesson's text followed by "
		// level".
		Preconditions.checkNotNullWithMessage(lesson.getLevel(), lesson + " level");
		this.order = lesson.getOrder();
		this.level = lesson.getLevel();
		this.items = items;
	}

	/**
	 * Writes order, level and then items, and readObject must read them back in that same order
	 * and with the same types.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeInt(order);
		out.writeObject(level);
		out.writeObject(items);
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		order = in.readInt();
		level = (Level) in.readObject();
		items = (Set<ItemWithText>) in.readObject();
	}

	public Set<ItemWithText> getItems() {
		return items;
	}

	public Level getLevel() {
		return level;
	}

	public int getOrder() {
		return order;
	}

	@Override
	public String toString() {
		// Formats as uuid, order and name, for example "uuid: 3-Name".
		return String.format("%s: %d-%s", getUuid(), order, getName());
	}

	/**
	 * Reports Lesson as the exported entity class, not this class.
	 */
	@Override
	public Class<?> getEntityClass() {
		return Lesson.class;
	}

}
