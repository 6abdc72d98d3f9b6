package cz.mivonex.memo.activity;

import cz.mivonex.memo.DataRepository;
import cz.mivonex.memo.StartupActivity;
import cz.mivonex.memo.StartupDataTask;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.lesson.Lesson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

/**
 * Launcher of the app: opens the repository without background indexing and, after an update of
 * the app, moves the user's data into a fresh repository.
 */
public class SimpleStartActivity extends StartupActivity {

    @Override
    public DataRepository.StartupOptimization getRepositoryMode() {
        return DataRepository.StartupOptimization.NONE;
    }

    /**
     * Reads the user's settings, history, learn items, lesson statuses (by lesson UUID, as ids
     * change in the fresh repository) and shown new items, then migrates.
     */
    @Override
    public void updateRepository(DataRepository repository, File file) {
        UserDatabase database = repository.getUserDatabase();
        Map<UUID, Byte> lessonStatuses = new HashMap<UUID, Byte>();
        // Lesson ids from the old repository are resolved to lessons here, before the migration
        // replaces the repository.
        for (Map.Entry<Long, Byte> status : database.getLessonStatuses().entrySet()) {
            Lesson lesson = repository.getLesson(status.getKey());
            // Statuses of lessons that can no longer be found are dropped and are not carried into
            // the migration.
            if (lesson != null) {
                lessonStatuses.put(lesson.getUuid(), status.getValue());
            }
        }
        // The learn items and the shown ids are passed as copies, while settings and history are
        // passed as they are.
        migrateRepository(file, new StartupDataTask(this,
                database.getSettings(),
                database.getHistory(),
                new ArrayList<>(repository.getLearnItems()),
                lessonStatuses,
                new HashSet<>(database.getLearnData().getShownNewItemIds())));
    }
}
