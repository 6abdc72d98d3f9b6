package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.Lesson;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders lessons by name using the locale rules of the given Collator.
 */
public class LessonNameComparator implements Comparator<Lesson> {

    public final LearnLessonAdapter adapter;
    public final Collator collator;

    public LessonNameComparator(LearnLessonAdapter adapter, Collator collator) {
        this.adapter = adapter;
        this.collator = collator;
    }

    @Override
    public int compare(Lesson lhs, Lesson rhs) {
        // Ranks names by the collator's locale rules rather than by character codes. Names must
        // not be null.
        return collator.compare(lhs.getName(), rhs.getName());
    }
}
