/*
 * Orders lesson folders with the collator, first by their root folder's name and, on a tie, by
 * their own name. For example, two folders under the same root named Alpha and Beta are ordered by
 * how the collator ranks those two names.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.text.Collator;
import java.util.Comparator;

public class LessonFolderComparator implements Comparator<LessonFolder> {

    public final Collator collator;

    public LessonFolderComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(final LessonFolder f1, final LessonFolder f2) {
        String rootName1 = f1.getRootFolder().getName();
        String rootName2 = f2.getRootFolder().getName();
        int compare = collator.compare(rootName1, rootName2);
        if (compare != 0) {
            return compare;
        } else {
            String name1 = f1.getName();
            String name2 = f2.getName();
            int result = collator.compare(name1, name2);
            return result;
        }
    }
}
