/*
 * Serves learning operations for one user database at a time. Each public method loads the
 * database by id through LearnStorage and runs Preconditions2.checkNotNull on it. It then forwards
 * the work to ItemPicker or LearnStorage. All methods but getItemScores load with ONLY_QUEUES,
 * while getItemScores uses NO and also fetches an item through ItemDao. No state is kept between
 * calls apart from the injected collaborators.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.Item;

import java.util.Map;

@Component
@ManagedName("runLearningRemote")
public class RemoteLearningService implements UserDatabaseLearnService {

    @Inject
    public ItemPicker learningService;

    @Inject
    public LearnStorage databaseService;

    @Inject
    public ItemDao itemService;

    @Override
    public LearnItemDto startLesson(long databaseId, ItemActivity itemActivity) {
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        LearnItemQuestion question = learningService.getNextItem(database, itemActivity);
        // A null question from getNextItem is returned as null, not wrapped in a DTO.
        return question != null ? question.getLearnItem().toDto() : null;
    }

    @Override
    public LearnItemDto startLessonWithItem(long databaseId, ItemActivity itemActivity, long itemId,
                                           GradeKey gradeKey) {
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        // The question is built from the item id alone and answered at once with the grade
        // converted from gradeKey. The result of answer is turned into a DTO without a null check.
        LearnQuestion question = new LearnQuestion(itemId);
        Grade grade = Grade.fromGradeKey(gradeKey);
        return learningService.answer(database, itemActivity, question, grade).toDto();
    }

    @Override
    public void skipItem(long databaseId) {
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        learningService.refresh(database);
    }

    @Override
    public void saveAnswer(long databaseId, Marker2 marker) {
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        learningService.queueForPractice(database, marker);
    }

    @Override
    public void restartLesson(long databaseId) {
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        learningService.startAllItems(database);
    }

    @Override
    public void refreshLesson(long databaseId) {
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        // Reloads through LearnStorage rather than ItemPicker, unlike most lesson calls here.
        databaseService.reloadUserDatabase(database);
    }

    @Override
    public void finishLearning(long databaseId) {
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        learningService.startNewItems(database);
    }

    @Override
    public Map<GradeKey, Float> getItemScores(long databaseId, long itemId) {
        // The only method that loads with FetchMode.NO. It also needs the item itself, looked up
        // separately by id.
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.NO);
        Item item = findItem(itemId);
        return learningService.getGradeProbabilities(database, item);
    }

    @Override
    public void release(long databaseId) {
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        databaseService.resetLessonsToLearn(database);
    }

    @Override
    public LearnStats getLessonState(long databaseId) {
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        return learningService.getStatistics(database);
    }

    @Override
    public void clearProgress(long databaseId) {
        UserDatabase database = loadUserDatabase(databaseId, DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        learningService.resetQueue(database);
    }

    /**
     * Looks the item up by id and runs the not-null check, labelled "Item", before returning it.
     */
    private Item findItem(long itemId) {
        Item item = itemService.findById(itemId);
        Preconditions2.checkNotNull(item, "Item");
        return item;
    }

    /**
     * The loading step shared by every public method. The label "User database" is passed to the
     * not-null check.
     */
    private UserDatabase loadUserDatabase(long databaseId, DatabaseFetchModes.FetchMode fetchMode) {
        UserDatabase database = databaseService.getUserDatabase(databaseId, fetchMode);
        Preconditions2.checkNotNull(database, "User database");
        return database;
    }
}
