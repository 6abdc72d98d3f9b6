package cz.mivonex.memo.entity.quiz;

import cz.mivonex.memo.Joiner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Sorted queue of words to learn. Knows about present items and elementary work with data (deal with levels).
 * This part is not related to feeding with new items.
 */
public class QuizLessonStudyQueue implements Iterable<QuizLearnData> {

	public List<QuizLearnData> list;

	public QuizLessonStudyQueue(Collection<QuizLearnData> data) {
		// sort by level
		ArrayList<QuizLearnData> sorted = new ArrayList<>(data);
		// Lower levels, the less known items, come first; the sort is stable, so equal levels keep
		// the input order.
		Collections.sort(sorted, new Comparator<QuizLearnData>() {
			@Override
			public int compare(QuizLearnData o1, QuizLearnData o2) {
				if (o1.getLevel() < o2.getLevel()) {
					return -1;
				} else if (o1.getLevel() > o2.getLevel()) {
					return +1;
				} else {
					return 0;
				}
			}
		});
		// copy to a linked list
		list = new LinkedList<>(sorted);
	}

	/**
	 * Removes the earlier occurrence of the item, matched by item id, and puts the data before the
	 * first other item with a higher level at an index of at least minItemsBefore.
	 */
	public void reinsert(QuizLearnData data, int minItemsBefore) {
		float level = data.getLevel();
		boolean reinserted = false;
		int index = 0;

		ListIterator<QuizLearnData> it = list.listIterator();
		while (it.hasNext()) {
			QuizLearnData d = it.next();
			if (d.getItem().getId() == data.getItem().getId()) {
				// remove the previous occurrence of the same item
				it.remove();
			} else {
				if (!reinserted && index >= minItemsBefore && level < d.getLevel()) {
					// Steps back so the add lands before d; the next next() call then returns the
					// element after d, so the loop goes on without repeating.
					it.previous();
					it.add(data);
					reinserted = true;
				}
			}
			// The index also counts the removed occurrence, so it is a position in the list before
			// removal.
			index++;
		}

		// no suitable position found - append at the end
		if (!reinserted) {
			list.add(data);
		}
	}

	public QuizLearnData get(int index) {
		return list.get(index);
	}

	public QuizLearnData getFirst() {
		return !list.isEmpty() ? list.get(0) : null;
	}

	@Override
	public Iterator<QuizLearnData> iterator() {
		return list.iterator();
	}

	public QuizLearnData poll() {
		// Throws when the queue is empty.
		return list.remove(0);
	}

	public int size() {
		return list.size();
	}

	@Override
	public String toString() {
		return Joiner.join(list, "\n");
	}

}
