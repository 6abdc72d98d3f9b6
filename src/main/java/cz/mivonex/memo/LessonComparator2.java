/*
 * Sorts lessons by the integer each one maps to in the given level map, smallest first.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.Lesson;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders lessons by their level within their folder, lowest first.
 */
public class LessonComparator2 implements Comparator<Lesson> {

	public final LearnManager learnManager;
	public final Map<Lesson, Integer> levelMap;

	public LessonComparator2(LearnManager learnManager, Map<Lesson, Integer> levelMap) {
		this.learnManager = learnManager;
		this.levelMap = levelMap;
	}

	@Override
	public int compare(Lesson lhs, Lesson rhs) {
		// Every compared lesson must be a key of the map: a missing one gives null, and unboxing
		// it throws NullPointerException.
		return Integer.compare(levelMap.get(lhs), levelMap.get(rhs));
	}
}
