/*
 * Orders lessons by an integer looked up in the supplied map and breaks ties by comparing folders.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.Lesson;

import java.util.Comparator;
import java.util.Map;

public class LessonOrderComparator implements Comparator<Lesson> {

	public final LearnManager learnManager;

	public final Map orderMap;

	public LessonOrderComparator(LearnManager learnManager, Map orderMap) {
		this.learnManager = learnManager;
		this.orderMap = orderMap;
	}

	@Override		
	public int compare(Lesson lesson1, Lesson lesson2) {
		// Unboxing throws NullPointerException when a lesson has no entry in the map.
		int order1 = (Integer) orderMap.get(lesson1);
		int order2 = (Integer) orderMap.get(lesson2);
		if (order1 != order2) {
			// The difference is negative when lesson1 has the lower order, so lower numbers sort
			// first.
			return order1 - order2;
		} else {
			// Equal orders: compare by folder
			return lesson1.getFolder().compareTo(lesson2.getFolder());
		}
	}

}
