/*
 * Orders lessons by their own natural order and breaks ties by comparing their folders.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.Lesson;

import java.util.Comparator;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class LessonComparator implements Comparator<Lesson> {

    public final cz.mivonex.memo.LessonManager lessonManager;

    @Override
    public int compare(Lesson lhs, Lesson rhs) {
        int c = lhs.compareTo(rhs);
        if (c != 0) {
            return c;
        }

        // Reached only when Lesson.compareTo reports equality. Folder order then decides the
        // result.
        return lhs.getFolder().compareTo(rhs.getFolder());
    }
}
