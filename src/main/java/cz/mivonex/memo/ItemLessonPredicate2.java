package cz.mivonex.memo;

import com.db4o.query.Predicate;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.quiz.QuizLesson;

/**
 * Predicate to pick lessons containing given item.
 */
public class ItemLessonPredicate2 extends Predicate<QuizLesson> {

    public static final long serialVersionUID = 1L;

    /**
     * Stored but not used in matching.
     */
    public final QuizLessonRepository repository;

    public final Item item;

    /**
     * Creates new instance.
     *
     * @param repository repository creating the predicate
     * @param item item to look for
     */
    public ItemLessonPredicate2(QuizLessonRepository repository, Item item) {
        this.repository = repository;
        this.item = item;
    }

    @Override
    public boolean match(QuizLesson lesson) {
        // The db4o query calls this for every stored lesson; a lesson matches when it contains the
        // item.
        return lesson.containsItem(item);
    }

}
