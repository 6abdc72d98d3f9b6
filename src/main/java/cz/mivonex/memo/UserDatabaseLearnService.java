/*
 * Learning operations on one user database: starting, refreshing, restarting or finishing a
 * lesson, saving answers, skipping items, clearing progress and reading scores and lesson state.
 * Every method except release is annotated with the same check, which requires the
 * USER_DATABASE_LEARN permission on its userDatabaseId argument.
 */
package cz.mivonex.memo;

import java.util.Map;

/**
 * Definice metod zajišťující učení pro uživatelskou databázi.
 *
 */
public interface UserDatabaseLearnService {

    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_LEARN')")
    void refreshLesson(long userDatabaseId);

    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_LEARN')")
    void finishLearning(long userDatabaseId);

    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_LEARN')")
    LearnItemDto startLesson(long userDatabaseId, ItemActivity itemActivity);

    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_LEARN')")
    LearnItemDto startLessonWithItem(long userDatabaseId, ItemActivity itemActivity, long itemId, GradeKey
            gradeKey);

    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_LEARN')")
    void saveAnswer(long userDatabaseId, Marker2 result);

    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_LEARN')")
    void clearProgress(long userDatabaseId);

    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_LEARN')")
    Map<GradeKey, Float> getItemScores(long userDatabaseId, long itemId);

    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_LEARN')")
    void restartLesson(long userDatabaseId);

    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_LEARN')")
    LearnStats getLessonState(long userDatabaseId);

    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_LEARN')")
    void skipItem(long userDatabaseId);

    /**
     * The check expression is the literal true and refers to no parameter.
     */
    @PermissionCheck("true")
    void release(long id);

}
