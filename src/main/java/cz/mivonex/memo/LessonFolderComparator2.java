package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.util.Comparator;

public class LessonFolderComparator2 implements Comparator<LessonFolder> {

    public final LessonManager manager;

    public LessonFolderComparator2(LessonManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(LessonFolder folder1, LessonFolder folder2) {
        // Names are lowercased before lookup. The category-list order applies when both names
        // are listed; listed folders come before unlisted ones, and unlisted ones use natural order.
        int index1 = LessonManager.getCategories().indexOf(folder1.getName().toLowerCase());
        int index2 = LessonManager.getCategories().indexOf(folder2.getName().toLowerCase());
        if(index1 >=0 && index2>=0) {
            return index1-index2;
        }
        if(index1 >=0 || index2>=0) {
            return index1 >= 0 ? -1 : 1;
        }
        return folder1.compareTo(folder2);
    }
}
