/*
 * Db4o query predicate that matches each Lesson for which containsItem reports the stored item.
 */
package cz.mivonex.memo;

import com.db4o.query.Predicate;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.lesson.Lesson;

/**
 * Db4o predicate for lessons containing one particular item.
 */
public class ItemLessonPredicate extends Predicate<Lesson> {

    public final LessonQuery lessonQuery;
    public final Item item;

    public ItemLessonPredicate(final LessonQuery lessonQuery, final Item item) {
        this.lessonQuery = lessonQuery;
        this.item = item;
    }

    @Override
    public boolean match(final Lesson candidate) {
        // Only containsItem decides a match; db4o calls this once per candidate lesson.
        boolean result = candidate.containsItem(item);
        return result;
    }

    public static final long serialVersionUID = 1L;

}
