package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonContainer;

import java.util.List;
import java.util.Map;

/**
 * Every operation takes the UserDatabase as an argument, so an implementation is not bound to a
 * single database instance by this interface.
 */
public interface ItemPicker {
    void prepare(UserDatabase db);
    void resetState(UserDatabase db);
    int forEachItem(UserDatabase db, ItemPickerListener listener);
    int forEachLesson(UserDatabase db, LessonStarter starter);
    LearnItem createLearnItem(UserDatabase db, ItemActivity resultCollector, LearnQuestion lq, Grade scale);

    LearnItemQuestion loadItemDetail(UserDatabase db, ItemActivity resultCollector);

    List<Long> findIdsByGroup(UserDatabase db, Marker2 setMarker, Integer direction);

    void removeItemById(UserDatabase db, int itemId);
    boolean isGroupEmpty(UserDatabase db, Marker2 groupName);
    Map<GradeKey, Float> computeWeights(UserDatabase db, Item item);
    void deleteGroup(UserDatabase db, Marker2 groupName);
    void saveLessonContainer(UserDatabase db, LessonContainer mSelfRing);
    void flush(UserDatabase db);

    LearnStats loadSettings(UserDatabase db);

    void close(UserDatabase db);

    /**
     * Callback used by forEachItem, receiving one Item per call.
     */
    interface ItemPickerListener{
        void onItem(Item item);
    }

    /**
     * Callback used by forEachLesson; onLesson is the only callback here allowed to throw the
     * checked ElementStatusException.
     */
    interface LessonStarter {
        void onLesson(Lesson lesson) throws ElementStatusException;
    }
}
