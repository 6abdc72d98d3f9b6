/*
 * Lesson starter that hands each lesson to DataRepository.callDetachLesson with the repository
 * given at construction, letting ElementStatusException propagate.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.Lesson;

public class LessonListener implements ItemPicker.LessonStarter {

    public final DataRepository itemRegistry;

    public LessonListener(DataRepository itemRegistry) {
        this.itemRegistry = itemRegistry;
    }

    @Override
    public void onLesson(Lesson lesson) throws ElementStatusException {
        DataRepository.callDetachLesson(itemRegistry, lesson);
    }
}
