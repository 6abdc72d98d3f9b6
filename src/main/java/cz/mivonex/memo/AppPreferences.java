/*
 * Static helpers that keep the app's settings, flags, timestamps and small serialized objects in
 * one private SharedPreferences file. Each typed getter or setter pairs a key constant with a
 * generic helper, such as getInt/putInt, getLongPreference/putLong, getStringSet/addToStringSet or
 * getSerializablePreference/putSerializable. The helper opens the file through getPreferences and
 * either reads with a default or writes through an Editor. Writes go through commitEditor, which
 * commits synchronously and logs a failed commit, except putStringSet and putSerializable, which
 * call apply. Timestamps come back as elapsed milliseconds through getElapsedSince, and objects
 * are stored as strings made by Serializer.
 */
package cz.mivonex.memo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.server.dto.log.ItemNoteDTO;
import cz.mivonex.memo.server.dto.notification.NotificationDTO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Application preferences storage
 */
public class AppPreferences {

    /**
     * Name of the file every helper opens. Changing it makes every getter fall back to its
     * default, because values written under the old name are no longer read.
     */
    public static final String preferencesName = "cz.mivonex.memo.application.MemoApplication";
    
    /**
     * The string values of these key constants, not the field names, are what gets persisted.
     * Editing a value orphans any data already saved under the old key.
     */
    public static final String startingActivityClassKey = "STARTING_ACTIVITY_CLASS";
    
    public static final String userPasswordKey = "USER_PASSWORD";
    
    public static final String pronunciationKey = "PRONUNCIATION";
    
    public static final String pronunciationSpeechRateKey = "PRONUNCIATION_SPEECH_RATE";
    
    public static final String pronunciationPauseRateKey = "PRONUNCIATION_PAUSE_RATE";
    
    public static final String autoPronunciationKey = "AUTO_PRONUNCIATION";
    
    public static final String fullPronunciationKey = "FULL_PRONUNCIATION";
    
    public static final String quizShowingKey = "QUIZ_SHOWING";
    
    public static final String fontZoomKey = "FONT_ZOOM";
    
    public static final String keepAwakeKey = "KEEP_AWAKE";
    
    public static final String keepOrientationKey = "KEEP_ORIENTATION";

    public static final String buttonAnimationsKey = "BUTTON_ANIMATIONS";

    public static final String introductionCompletedKey = "INTRODUCTION_COMPLETED";
    
    public static final String userNameKey = "USER_NAME";

    public static final String initialOrientationKey = "INITIAL_ORIENTATION";
    
    public static final String lastRepositoryBackupKey = "LAST_REPOSITORY_BACKUP";
    
    public static final String lastRepositoryUpdateKey = "LAST_REPOSITORY_UPDATE";
    
    public static final String lastRepositoryDefragmentationSizeKey = "LAST_REPOSITORY_DEFRAGMENTATION_SIZE";

    public static final String lastTutorialShowingKey = "LAST_TUTORIAL_SHOWING";

    public static final String lastStatisticSendingKey = "LAST_STATISTIC_SENDING";

    public static final String lastNotificationCheckingKey = "LAST_NOTIFICATION_CHECKING";

    public static final String lastNotificationShowingKey = "LAST_NOTIFICATION_SHOWING";

    public static final String lastUpdateCheckingKey = "LAST_UPDATE_CHECKING";

    public static final String updateAvailableKey = "UPDATE_AVAILABLE";

    public static final String googleDrivePathKey = "GOOGLE_DRIVE_PATH";

    public static final String purchasedAllKey = "PURCHASED_ALL";

    public static final String purchasedSkusKey = "PURCHASED_SKUS";
    
    public static final String repositoryFixedKey = "REPOSITORY_FIXED";

    public static final String shownNotificationsKey = "SHOWN_NOTIFICATIONS";

    public static final String storedNotificationKey = "STORED_NOTIFICATION";

    public static final String notificationsEnabledKey = "NOTIFICATIONS_ENABLED";

    public static final String notificationRepeatThresholdKey = "NOTIFICATION_REPEAT_THRESHOLD";

    public static final String scheduledNotificationRequestKey = "SCHEDULED_NOTIFICATION_REQUEST";

    public static final String lastItemNoteSendingKey = "LAST_ITEM_NOTE_SENDING";

    public static final String storedItemNotesKey = "STORED_ITEM_NOTES";

    public static final String shiftWarningThresholdKey = "SHIFT_WARNING_THRESHOLD";

    public static final String lastShiftWarningShowingKey = "LAST_SHIFT_WARNING_SHOWING";

    public static final String welcomeMessagesKey = "WELCOME_MESSAGES";

    /**
     * This field is set when the class is first loaded, so MemoApplication.getInstance() must
     * already return the running application by then. The app name it yields is the Drive path
     * that getGoogleDrivePath reports until a path is stored.
     */
    public static final String defaultGoogleDrivePath = MemoApplication.getInstance().getString(R.string.app_name);


    public static void setNotificationRepeatThreshold(Context context, int threshold) {
        putInt(context, notificationRepeatThresholdKey , threshold);
    }

    /**
     * Each getTimeSince method reads the time saved by its matching setLast method through
     * getElapsedSince, so the result is in milliseconds.
     */
    public static long getTimeSinceItemNoteSending(Context context) {
        return getElapsedSince(context, lastItemNoteSendingKey);
    }

    public static void setShiftWarningThreshold(Context context, int threshold) {
        putInt(context, shiftWarningThresholdKey, threshold);
    }

    public static long getTimeSinceNotificationChecking(Context context) {
        return getElapsedSince(context, lastNotificationCheckingKey);
    }

    public static long getTimeSinceNotificationShowing(Context context) {
        return getElapsedSince(context, lastNotificationShowingKey);
    }

    /**
     * Returns the stored value as is, or 0 when nothing was saved. The getTimeSince methods
     * differ: they subtract the stored value from the current time.
     */
    public static long getLastRepositoryBackup(Context context) {
        return getLongPreference(context, lastRepositoryBackupKey);
    }

    public static long getLastRepositoryDefragmentationSize(Context context) {
        return getLongPreference(context, lastRepositoryDefragmentationSizeKey);
    }

    public static long getLastRepositoryUpdate(Context context) {
        return getLongPreference(context, lastRepositoryUpdateKey);
    }

    public static long getTimeSinceShiftWarningShowing(Context context) {
        return getElapsedSince(context, lastShiftWarningShowingKey);
    }

    public static long getTimeSinceStatisticSending(Context context) {
        return getElapsedSince(context, lastStatisticSendingKey);
    }

    public static long getTimeSinceTutorialShowing(Context context) {
        return getElapsedSince(context, lastTutorialShowingKey);
    }

    public static long getTimeSinceUpdateChecking(Context context) {
        return getElapsedSince(context, lastUpdateCheckingKey);
    }

    /**
     * Returns null until setStoredNotification has stored a value. The cast from the deserialized
     * object to NotificationDTO happens here through the generic return type.
     */
    public static NotificationDTO getStoredNotification(Context context) {
        return getSerializablePreference(context, storedNotificationKey);
    }

    /**
     * 50 is returned only while setNotificationRepeatThreshold has not stored a value.
     */
    public static int getNotificationRepeatThreshold(Context context) {
        return getInt(context, notificationRepeatThresholdKey, 50);
    }

    /**
     * Every helper calls this, so each read or write looks the same file up again by name.
     * Context.MODE_PRIVATE limits access to the file to the calling application.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * Null means no tag is stored. This also holds after setPronunciation(context, null), because
     * writing a null string through the editor removes the key.
     */
    public static String getPronunciation(Context context) {
        return getString(context, pronunciationKey, null);
    }

    /**
     * Both pronunciation rates and the font zoom default to 1 through getFloatPreference.
     */
    public static float getPronunciationPauseRate(Context context) {
        return getFloatPreference(context, pronunciationPauseRateKey);
    }

    public static float getPronunciationSpeechRate(Context context) {
        return getFloatPreference(context, pronunciationSpeechRateKey);
    }

    /**
     * When a value is stored, the returned set is the instance held by SharedPreferences, so
     * callers must not modify it. Use addPurchasedSku or setPurchasedSkus to change it.
     */
    public static Set<String> getPurchasedSkus(Context context) {
        return getStringSet(context, purchasedSkusKey, new HashSet<String>(0));
    }

    /**
     * The mode is saved as its ordinal. Reordering or removing PromptMode constants therefore
     * changes which mode a saved value maps to. A saved ordinal at or beyond values().length makes
     * the array access throw.
     */
    public static PromptMode getQuizShowing(Context context) {
        int promptMode = getInt(context, quizShowingKey, PromptMode.Prompt.ordinal());
        return PromptMode.values()[promptMode];
    }

    /**
     * Null until setScheduledNotificationRequest stores a request. The object is rebuilt from its
     * serialized string on every call.
     */
    public static NotificationInfo getScheduledNotificationRequest(Context context) {
        return getSerializablePreference(context, scheduledNotificationRequestKey);
    }

    /**
     * 250 applies only while setShiftWarningThreshold has not stored a value.
     */
    public static int getShiftWarningThreshold(Context context) {
        return getInt(context, shiftWarningThresholdKey, 250);
    }

    public static Set<String> getShownNotifications(Context context) {
        return getStringSet(context, shownNotificationsKey, new HashSet<String>(0));
    }

    public static String getStartingActivityClass(Context context) {
        return getString(context, startingActivityClassKey, null);
    }

    /**
     * Each stored string is turned back into an ItemNoteDTO by Serializer, building a new set on
     * every call. A missing key yields an empty set.
     */
    public static Set<ItemNoteDTO> getStoredItemNotes(Context context) {
        Set<String> stringSet = getStringSet(context, storedItemNotesKey, new HashSet<String>(0));
        Set<ItemNoteDTO> itemNotes = new HashSet<>();
        for (String s : stringSet) {
            ItemNoteDTO itemNoteDTO = Serializer.deserialize(s);
            itemNotes.add(itemNoteDTO);
        }
        return itemNotes;
    }

    public static String getUserName(Context context) {
        return getString(context , userNameKey, null);
    }

    public static String getUserPassword(Context context) {
        return getString(context, userPasswordKey, null);
    }

    /**
     * Auto and full pronunciation, keep-awake, keep-orientation, notifications and button
     * animations default to true when unset. The introduction, purchase, repository-fixed and
     * update flags default to false.
     */
    public static boolean isAutoPronunciation(Context context) {
        return getBoolean(context, autoPronunciationKey, true);
    }

    public static boolean isFullPronunciation(Context context) {
        return getBoolean(context, fullPronunciationKey, true);
    }

    /**
     * Writes the ordinal that getQuizShowing reads back, so the two must stay in step with the
     * order of PromptMode's constants.
     */
    public static void setQuizShowing(Context context, PromptMode mode) {
        putInt(context , quizShowingKey, mode.ordinal());
    }

    public static boolean isIntroductionCompleted(Context context) {
        return getBoolean(context, introductionCompletedKey, false);
    }

    public static void setFontZoom(Context context, float size) {
        putFloat(context, fontZoomKey, size);
    }

    public static boolean isKeepAwake(Context context) {
        return getBoolean(context, keepAwakeKey, true);
    }

    public static void setPronunciationPauseRate(Context context, float rate) {
        putFloat(context, pronunciationPauseRateKey, rate);
    }

    public static boolean isKeepOrientation(Context context) {
        return getBoolean(context, keepOrientationKey, true);
    }

    public static void setPronunciationSpeechRate(Context context, float rate) {
        putFloat(context, pronunciationSpeechRateKey, rate);
    }

    public static boolean isNotificationsEnabled(Context context) {
        return getBoolean(context, notificationsEnabledKey, true);
    }

    public static void setKeepAwake(Context context, boolean awake) {
        putBoolean(context, keepAwakeKey, awake);
    }

    public static boolean isPurchasedAll(Context context) {
        return getBoolean(context, purchasedAllKey, false);
    }

    public static void setKeepOrientation(Context context, boolean orientation) {
        putBoolean(context, keepOrientationKey, orientation);
    }

    public static boolean isRepositoryFixed(Context context) {
        return getBoolean(context, repositoryFixedKey, false);
    }

    public static void setLastRepositoryUpdate(Context context, long time) {
        putLong(context, lastRepositoryUpdateKey, time);
    }

    public static boolean isButtonAnimations(Context context) {
        return getBoolean(context, buttonAnimationsKey, true);
    }

    public static void setButtonAnimations(Context context, boolean enabled) {
        putBoolean(context, buttonAnimationsKey, enabled);
    }

    public static boolean isUpdateAvailable(Context context) {
        return getBoolean(context, updateAvailableKey, false);
    }

    /**
     * The setLast methods whose keys are read by getTimeSince expect epoch milliseconds, because
     * getElapsedSince subtracts the stored value from System.currentTimeMillis().
     */
    public static void setLastStatisticSending(Context context, long time) {
        putLong(context, lastStatisticSendingKey, time);
    }

    public static void markIntroductionCompleted(Context context) {
        putBoolean(context, introductionCompletedKey, true);
    }

    public static void setLastTutorialShowing(Context context, long time) {
        putLong(context, lastTutorialShowingKey, time);
    }

    public static void markPurchasedAll(Context context) {
        putBoolean(context, purchasedAllKey, true);
    }

    public static void setLastUpdateChecking(Context context, long time) {
        putLong(context, lastUpdateCheckingKey, time);
    }

    /**
     * Stores an explicit false rather than removing the key. isRepositoryFixed reads false in both
     * cases.
     */
    public static void clearRepositoryFixed(Context context) {
        putBoolean(context, repositoryFixedKey, false);
    }

    public static void addShownNotification(Context context, String shownNotification) {
        addToStringSet(context, shownNotificationsKey, shownNotification);
    }

    /**
     * The fallback of 1 is shared by every float key read here. Callers therefore see 1 for a rate
     * or zoom that has never been saved.
     */
    public static float getFloatPreference(Context context, String preferenceKey) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getFloat(preferenceKey, 1);
    }

    /**
     * A missing key yields 0, which getElapsedSince then treats as a moment at the epoch.
     */
    public static long getLongPreference(Context context, String preferenceKey) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(preferenceKey, 0);
    }

    /**
     * A missing key yields null. The cast to T is unchecked and erased, so a stored string that
     * deserializes to a different class passes here unnoticed. The ClassCastException then
     * surfaces in the typed caller, such as getStoredNotification.
     */
    public static <T extends Serializable> T getSerializablePreference(Context context, String preferenceKey) {
        SharedPreferences preferences = getPreferences(context);
        String preferenceValue = preferences.getString(preferenceKey, null);
        if (preferenceValue == null) {
            return null;
        } else {
            @SuppressWarnings("unchecked")
            T preference = (T) Serializer.deserialize(preferenceValue);
            return preference;
        }
    }

    /**
     * Subtracts the saved time from now. A time saved 5000 ms ago gives 5000. A key never saved
     * reads as 0, so the result is the whole current epoch time, which exceeds any ordinary
     * interval a caller compares it with. If the clock moves back past the saved time, the result
     * is negative.
     */
    public static long getElapsedSince(Context context, String timeKey) {
        long time = getLongPreference(context, timeKey);
        return System.currentTimeMillis() - time;
    }

    /**
     * Once the key is removed, every getter for it returns its default again.
     */
    public static void removePreference(Context context, String preferenceKey) {
        SharedPreferences preferences = getPreferences(context);
        Editor editor = preferences.edit();
        editor.remove(preferenceKey);
        commitEditor(context, editor);
    }

    public static void setGoogleDrivePath(Context context, String path) {
        putString(context, googleDrivePathKey , path);
    }

    public static void setPronunciation(Context context, String tag) {
        putString(context, pronunciationKey, tag);
    }

    /**
     * The parameter shadows the static key constant of the same name, so the key has to be
     * qualified with AppPreferences. The parameter is the value that gets stored.
     */
    public static void setStartingActivityClass(Context context, String startingActivityClassKey) {
        putString(context, AppPreferences.startingActivityClassKey, startingActivityClassKey);
    }

    public static void setUserName(Context context, String name) {
        putString(context, userNameKey, name);
    }

    public static void setUserPassword(Context context, String password) {
        putString(context, userPasswordKey, password);
    }

    /**
     * Writes an empty set instead of removing the key. The write goes through putStringSet, so it
     * uses apply, not commit.
     */
    public static void clearStoredItemNotes(Context context) {
        putStringSet(context, storedItemNotesKey, new HashSet<String>(0));
    }

    public static float getFontZoom(Context context) {
        return getFloatPreference(context, fontZoomKey);
    }

    /**
     * Falls back to defaultGoogleDrivePath while no path is stored; storing null removes the key
     * and brings the fallback back.
     */
    public static String getGoogleDrivePath(Context context) {
        return getString(context, googleDrivePathKey, defaultGoogleDrivePath);
    }

    /**
     * -1 is returned whenever no orientation is stored, including after setInitialOrientation is
     * called with null.
     */
    public static int getInitialOrientation(Context context) {
        return getInt(context, initialOrientationKey, -1);
    }

    /**
     * A null argument removes the key rather than storing a sentinel, so getInitialOrientation
     * goes back to returning -1.
     */
    public static void setInitialOrientation(Context context, Integer initialOrientation) {
        if (initialOrientation != null) {
            putInt(context, initialOrientationKey, initialOrientation);
        } else {
            removePreference(context, initialOrientationKey);
        }
    }

    public static void setScheduledNotificationRequest(Context context, NotificationInfo info) {
        putSerializable(context, scheduledNotificationRequestKey, info);
    }

    public static void setAutoPronunciation(Context context, boolean autoPronunciation) {
        putBoolean(context, autoPronunciationKey, autoPronunciation);
    }

    public static void setFullPronunciation(Context context, boolean fullPronunciation) {
        putBoolean(context, fullPronunciationKey, fullPronunciation);
    }

    public static void setLastRepositoryBackup(Context context, long time) {
        putLong( context, lastRepositoryBackupKey, time);
    }

    public static void setLastRepositoryDefragmentationSize(Context context, long size) {
        putLong(context, lastRepositoryDefragmentationSizeKey, size);
    }

    public static void setNotificationsEnabled(Context context, boolean enabled) {
        putBoolean(context, notificationsEnabledKey, enabled);
    }

    public static void setLastShiftWarningShowing(Context context, long time) {
        putLong(context, lastShiftWarningShowingKey, time);
    }

    public static void setUpdateAvailable(Context context, boolean updateAvailable) {
        putBoolean(context, updateAvailableKey, updateAvailable);
    }

    public static void addPurchasedSku(Context context, String sku) {
        addToStringSet(context, purchasedSkusKey, sku);
    }

    /**
     * Events are tracked by the string from event.getKey(), so two events that share a key count
     * as one welcome message.
     */
    public static boolean hasWelcomeMessage(Context context, AnalyticsEvent event) {
        Set<String> welcomeEvents = getStringSet(context, welcomeMessagesKey, new HashSet<String>(0));
        return welcomeEvents.contains(event.getKey());
    }

    public static void setLastNotificationChecking(Context context, long time) {
        putLong(context, lastNotificationCheckingKey, time);
    }

    public static void setLastNotificationShowing(Context context, long time) {
        putLong( context, lastNotificationShowingKey, time);
    }

    public static String getString(Context context, String preferenceKey, String deafultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(preferenceKey, deafultValue);
    }

    /**
     * A null value removes the key in SharedPreferences, so later reads through getString return
     * the caller's default.
     */
    public static void putString(Context context, String preferenceKey, String preferenceValue) {
        SharedPreferences preferences = getPreferences(context);
        Editor editor = preferences.edit();
        editor.putString(preferenceKey, preferenceValue);
        commitEditor(context , editor);
    }

    public static void setPurchasedSkus(Context context, Set<String> skus) {
        putStringSet(context, purchasedSkusKey, skus);
    }

    /**
     * The stored set is copied before the add, because the instance that getStringSet returns must
     * not be modified. The copy then replaces the stored set. Adding a value that is already
     * present leaves the contents unchanged but still commits.
     */
    public static void addToStringSet(Context context, String preferenceKey, String preferenceValue) {
        SharedPreferences preferences = getPreferences(context);
        Set<String> shownNotifications = new HashSet<>(preferences.getStringSet(preferenceKey, new HashSet<String>()));
        shownNotifications.add(preferenceValue);
        Editor editor = preferences.edit();
        editor.putStringSet(preferenceKey, shownNotifications);
        commitEditor(context , editor);
    }

    public static void setStoredNotification(Context context, NotificationDTO storedNotification) {
        putSerializable(context, storedNotificationKey, storedNotification);
    }

    public static void setLastItemNoteSending(Context context, long time) {
        putLong(context, lastItemNoteSendingKey, time);
    }

    public static void addWelcomeMessage(Context context, AnalyticsEvent event) {
        addToStringSet(context, welcomeMessagesKey, event.getKey());
    }

    /**
     * Uses apply: the in-memory value changes at once and the disk write happens in the
     * background, so commitEditor's failure logging does not run.
     */
    public static void putStringSet(Context context, String preferenceKey, Set<String> preferenceValue) {
        SharedPreferences preferences = getPreferences(context);
        Editor editor = preferences.edit();
        editor.putStringSet(preferenceKey, preferenceValue);
        editor.apply();
    }

    /**
     * The note is kept as its serialized string, so notes that serialize to identical text
     * collapse into one set entry. getStoredItemNotes reverses the conversion.
     */
    public static void addStoredItemNote(Context context, ItemNoteDTO itemNote) {
        String json = Serializer.serialize(itemNote);
        addToStringSet(context, storedItemNotesKey, json);
    }

    /**
     * Returns the stored instance when the key exists. Copy it before changing it, as
     * addToStringSet does. deafultValue is returned only for a missing key.
     */
    public static Set<String> getStringSet(Context context, String preferenceKey, Set<String> deafultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getStringSet(preferenceKey, deafultValue);
    }

    public static int getInt(Context context, String preferenceKey, int defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(preferenceKey, defaultValue);
    }

    public static void putInt(Context context, String preferenceKey, int preferenceValue) {
        SharedPreferences preferences = getPreferences(context);
        Editor editor = preferences.edit();
        editor.putInt(preferenceKey, preferenceValue);
        commitEditor(context, editor);
    }

    public static void putLong(Context context, String preferenceKey, long preferenceValue) {
        SharedPreferences preferences = getPreferences(context);
        Editor editor = preferences.edit();
        editor.putLong(preferenceKey, preferenceValue);
        commitEditor(context , editor);
    }

    public static void putBoolean(Context context, String preferenceKey, boolean preferenceValue) {
        SharedPreferences preferences = getPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean(preferenceKey, preferenceValue);
        commitEditor(context , editor);
    }

    public static void putFloat(Context context, String preferenceKey, float preferenceValue) {
        SharedPreferences preferences = getPreferences(context);
        Editor editor = preferences.edit();
        editor.putFloat(preferenceKey, preferenceValue);
        commitEditor(context , editor);
    }

    public static boolean getBoolean(Context context, String preferenceKey, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(preferenceKey, defaultValue);
    }

    /**
     * Turns the value into a string with Serializer and stores it with apply, so
     * getSerializablePreference can rebuild it later. Because apply reports nothing, a failed
     * write is not logged.
     */
    public static void putSerializable(Context context, String preferenceKey, Serializable preferenceValue) {
        SharedPreferences preferences = getPreferences(context);
        Editor editor = preferences.edit();
        String jsonObject = Serializer.serialize(preferenceValue);
        editor.putString(preferenceKey, jsonObject);
        editor.apply();
    }

    /**
     * commit writes to disk on the calling thread and returns whether it succeeded. A false result
     * is only logged through Logger2 and never thrown, so callers carry on as if the value was
     * saved. The lint suppression silences the warning that suggests apply.
     */
    @SuppressLint("ApplySharedPref")
    public static void commitEditor(Context context, Editor editor) {
        if (!editor.commit()) {
            Logger2.e(context, "Preference editor committing failed");
        }
    }


}
