/*
 * Base startup screen that makes sure storage permissions are granted before starting
 * initialisation, then routes the user to the first screen. Permission checks run one after
 * another: each grant comes back through onRequestPermissionsResult, which checks again and
 * requests the next missing permission. Once both are granted, init logs the app-open event, sets
 * a default pronunciation and starts RepositoryMaintenanceThread. Subclasses supply the repository
 * startup mode and the update step, and migrateRepository moves an old repository file aside while
 * a new one is opened and filled.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import cz.mivonex.memo.activity.lesson.LearnLessonListActivity;
import cz.mivonex.memo.activity.main.ExitActivity;
import cz.mivonex.memo.activity.main.IntroductionActivity;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;

import java.io.File;
import java.util.Arrays;

public abstract class StartupActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code that tells this screen's permission results apart from others, which are passed
     * to the superclass.
     */
    public static final int PERMISSION_REQUEST_CODE = 2001;
    public static final int RETRY_COUNT = 3;

    public StartupActivity() {
        super(R.layout.activity_start);
    }

    /**
     * Back presses are ignored while the startup screen is shown.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    private boolean checkPermission(final String permission, int messageId) {
        Logger2.info(StartupActivity.this,
                "Permission checking %s", permission);
        // Returns true only when already granted. Otherwise it asks the user and returns false,
        // and the answer arrives later through onRequestPermissionsResult or the dialog listener.
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            // When the system advises a rationale, a message dialog is shown first, and its
            // listener takes over the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Dialogs.showMessageDialog(this, messageId,
                        new PermissionRequestListener(this, permission));
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        PERMISSION_REQUEST_CODE);
                Logger2.info(StartupActivity.this,
                        "Permission requested %s", permission);
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean checkRepository() {
        return true;
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Logger2.info(this, "Permission result request %s",
                requestCode);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            Logger2.info(this, "Permission result data %s", Arrays.toString(grantResults));
            // Only the first result is read, because each request asks for a single permission.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Checks again instead of calling init directly. After read access is granted,
                // this requests write access, and init runs only once both are present.
                if (hasStoragePermissions()) {
                    init();
                }
            } else {
                Logger2.error(this,
                        "Application stopping because of missing permission %s",
                        Arrays.toString(permissions));
                // Any denial or empty result ends the app through ExitActivity.
                navigateAndFinish(ExitActivity.class);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {

        AppPreferences.setStartingActivityClass(this,
                this.getClass().getName());

        applyTitle("", true);

        // A non-null saved state means the activity is being recreated, so initialisation is
        // skipped.
        if (savedInstanceState == null && hasStoragePermissions()) {
            init();
        }
    }

    private void init() {
        long start = System.currentTimeMillis();
        logFirebaseEvent(AnalyticsEvent2.APP_OPEN);
        Logger2.elapsed(this, start,
                "FirebaseAnalytics initialization");
        initPronunciations();

        new RepositoryMaintenanceThread(this).start();
    }

    public boolean hasStoragePermissions() {
        // Devices below Android M grant these permissions at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // check permissions
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_storage)) {
            return false;
        }
        if (!checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.string.per_write_storage)) {
            return false;
        }
        return true;
    }

    public boolean handleStartRouting(DataRepository repository) {
        // When the system property ACTION_START_REPEAT equals "true", routing is skipped entirely.
        if (Boolean.TRUE.toString().equals(
                System.getProperty("ACTION_START_REPEAT"))) {
            return false;
        }

        // the first activity when the application is started is introduction
        if (!AppPreferences.isIntroductionCompleted(this)) {
            // An unfinished introduction takes priority over every learning start mode.
            navigateAndFinish(IntroductionActivity.class);
            return true;
        }

        StartLearningMode startMode = repository
                .getUserDatabase().getSettings().getStartLearningMode();
        // A start mode acts only when it is not Disabled and the repository proposes new learning.
        if (startMode != StartLearningMode.Disabled && repository.isNewLearningProposed() ) {
            // Only ShowLessons returns true. The two automatic modes post a start runnable to the
            // main looper and then fall through to return false.
            if (startMode == StartLearningMode.ShowLessons) {
                LearnLessonListActivity.start(this);
                return true;
            }
            if (startMode == StartLearningMode.AutomaticLessonStart) {
                int nextlessonId = getRepository().startAutomaticLessonLearning();
                new Handler(getMainLooper())
                        .post(new LessonStartRunnable(this, nextlessonId));
            }
            if (startMode == StartLearningMode.AutomaticItemStart) {
                // Both automatic modes get the id from getRepository() rather than from the
                // repository parameter.
                int nextitemId = getRepository().startAutomaticItemLearning();
                new Handler(getMainLooper())
                        .post(new ItemStartRunnable(this, nextitemId));
            }
        }

        return false;
    }

    public void initPronunciations() {
        // Only fills in a pronunciation when none is stored, using the first configured entry; an
        // empty array leaves it unset.
        if (AppPreferences.getPronunciation(this) == null) {
            Resources res = getResources();
            String[] pronuncList = res.getStringArray(R.array.pronunciations);
            if (pronuncList.length > 0) {
                AppPreferences.setPronunciation(this, pronuncList[0]);
            }
        }
    }

    public abstract DataRepository.StartupOptimization getRepositoryMode();

    public abstract void updateRepository(DataRepository repository, File file);

    public void migrateRepository(File old, RepositoryUpdater updater) {
        // The current repository is closed before its file is renamed.
        getMemoApplication().closeDataRepository();

        // The old file is moved to "original.dat" in the same directory and deleted once the
        // update has been applied.
        File tempFolder = new File(old.getParentFile(),
                "original.dat");

        // A leftover copy from an earlier run is removed first; if it cannot be deleted, the
        // rename would not go through, so this stops here.
        if (tempFolder.exists() && !tempFolder.delete()) {
            throw new IllegalStateException(
                    String.format("Deleting of original file %s failed!",
                            tempFolder));
        }
        if (!old.renameTo(tempFolder)) {
            throw new IllegalStateException("Repository renaming failed!");
        }

        DataRepository newRepository = getMemoApplication()
                .openDataRepository(this,
                        DataRepository.StartupOptimization.NONE);

        // When the new repository cannot be opened, the method returns early and the renamed
        // original file stays on disk.
        if (newRepository == null) {
            Logger2.warn(this,
                    "New repository can not be opened");
            return;
        }

        Logger2.info(this, "User data updating...");
        updater.apply(newRepository);

        tempFolder.delete();
    }

    public interface RepositoryUpdater {
        void apply(DataRepository newRepository);
    }

}
