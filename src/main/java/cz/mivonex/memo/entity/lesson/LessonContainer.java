/*
 * An entity that owns lessons, giving them as a list, its items as a list, and its id.
 */
package cz.mivonex.memo.entity.lesson;

import cz.mivonex.memo.Entity;
import cz.mivonex.memo.entity.element.Item;

import java.util.List;

public interface LessonContainer extends Entity {

	public List<Lesson> getLessons();

	public List<Item> getItemList();

	long getId();

}
