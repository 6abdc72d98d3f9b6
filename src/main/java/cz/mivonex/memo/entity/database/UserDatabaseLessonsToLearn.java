/*
 * Tracks which lesson is chosen under each parent, for each learner level and for a null level
 * that stands for all levels. Every map goes from the parent's id to one lesson id, so a second
 * lesson under the same parent replaces the first. getOrCreateMap creates maps lazily on the first
 * write or removal, clearAll drops them back to null, and getLessonIds returns null for a level
 * whose map was never created.
 */
package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ClassLevels(insertLevel = 2, updateLevel = 2)
public class UserDatabaseLessonsToLearn {
    public Map<Long, Long> all;
    public Map<Long, Long> beginner;
    public Map<Long, Long> intermediate;
    public Map<Long, Long> advanced;

    /**
     * null selects all; any Level other than the three named ones throws IllegalStateException.
     */
    private Map<Long, Long> getMapForLevel(Level level) {
        Map<Long, Long> map;
        if (level == null) {
            map = all;
        } else {
            if (level == Level.Beginner) {
                map = beginner;
            } else if (level == Level.Intermediate) {
                map = intermediate;
            } else if (level == Level.Advanced) {
                map = advanced;
            } else {
                throw new IllegalStateException("Unsupported level: " + level);
            }

        }
        return map;
    }

    /**
     * Stores a newly created map in the field for its level so later calls see the same map.
     */
    private Map<Long, Long> getOrCreateMap(Level level) {
        Map<Long, Long> map = getMapForLevel(level);
        if (map == null) {
            map = new HashMap<>();
            if (level == null) {
                all = map;
            } else {
                if (level == Level.Beginner) {
                    beginner = map;
                } else if (level == Level.Intermediate) {
                    intermediate = map;
                } else if (level == Level.Advanced) {
                    advanced = map;
                } else {
                    throw new IllegalStateException("Unsupported level: " + level);
                }
            }
        }
        return map;
    }

    /**
     * Clears the level's map, then refills it from lessons; when several lessons share a parent,
     * the last one in the list stays.
     */
    public void replaceLessons(List<Lesson> lessons, Level level) {
        Map<Long, Long> map = getOrCreateMap(level);
        if (!map.isEmpty()) {
            map.clear();
        }
        for (Lesson lesson : lessons) {
            map.put(lesson.getParent().getId(), lesson.getId());
        }
    }

    public void putLesson(Lesson lesson, Level level) {
        getOrCreateMap(level).put(lesson.getParent().getId(), lesson.getId());
    }

    public void clearAll() {
        all = null;
        beginner = null;
        intermediate = null;
        advanced = null;
    }

    @Override
    public String toString() {
        return String.format("UserDatabaseLessonsToLearn: \nall=%s \nbeginner=%s \nintermediate=%s \nadvanced=%s", all, beginner, intermediate, advanced);
    }

    /**
     * Removes the entry keyed by the folder's id; boxing to Long makes the lookup match the map's
     * Long keys. This call also creates an empty map if none existed.
     */
    public void removeLessonFolder(LessonFolder lessonFolder, Level level) {
        getOrCreateMap(level).remove(Long.valueOf(lessonFolder.getId()));
    }

    /**
     * Returns the map's live values view, so later puts and removals show through it.
     */
    public Collection<Long> getLessonIds(Level level) {
        Map<Long, Long> map = getMapForLevel(level);
        return (map == null) ? null : map.values();
    }
}
