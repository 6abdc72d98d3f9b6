/*
 * Declares item-selection and scheduling operations over a UserDatabase, which is passed to every
 * method rather than held. startItems and startLessons return an int and hand results to the
 * nested callbacks, one Item or Lesson per call. answer turns a question and Grade into a
 * LearnItem, and getNextItem yields the next question for an ItemActivity. Practice queries take
 * Marker2 settings.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonContainer;

import java.util.List;
import java.util.Map;

public interface ItemPicker {
    void startNewItems(UserDatabase db);
    void startAllItems(UserDatabase db);
    int startItems(UserDatabase db, ItemPickerListener listener);
    int startLessons(UserDatabase db, LessonStarter starter);
    LearnItem answer(UserDatabase db, ItemActivity mode, LearnQuestion question, Grade grade);

    LearnItemQuestion getNextItem(UserDatabase db, ItemActivity mode);

    /**
     * count is boxed, so callers can pass null as well as a number.
     */
    List<Long> getPracticeIds(UserDatabase db, Marker2 settings, Integer count);

    void delayOldestTimestamp(UserDatabase db, int skip);
    boolean hasPractice(UserDatabase db, Marker2 settings);
    Map<GradeKey, Float> getGradeProbabilities(UserDatabase db, Item item);
    void queueForPractice(UserDatabase db, Marker2 settings);
    void filterQueueByContainer(UserDatabase db, LessonContainer container);
    void refresh(UserDatabase db);

    LearnStats getStatistics(UserDatabase db);

    void resetQueue(UserDatabase db);

    /**
     * Callback used by startItems, receiving one Item per call.
     */
    interface ItemPickerListener{
        void onItemPicked(Item item) throws AccessDeniedException;
    }

    /**
     * Callback used by startLessons; onLesson is the only callback here allowed to throw the
     * checked ElementStatusException.
     */
    interface LessonStarter {
        void onLesson(Lesson lesson) throws ElementStatusException;
    }
}
