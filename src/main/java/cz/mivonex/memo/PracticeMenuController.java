/*
 * Runs a hands-free practice mode in the item detail pager's menu. Starting practice sets
 * practiceStarted, swaps the start, stop and play answer entries, and attaches a playback callback
 * to the speech engine. It then either speaks the current item or starts a countdown sized to the
 * answer length. stopPractice clears the flag and detaches the callback. resumePractice restarts
 * the timer or speech depending on the flag and the auto pronunciation preference.
 */
package cz.mivonex.memo;

import android.view.Menu;
import android.view.MenuItem;

import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;

public class PracticeMenuController {

    public static final int PRACTICE_DELAY_MS = 2500;
    public static final int SECONDS_PER_ITEM_FACTOR = 100;

    public final BaseActivity activity;

    public final ItemDetailPagerFragment fragment;

    /**
     * Declared volatile so a write made on one thread is seen by reads on other threads.
     */
    public volatile boolean practiceStarted;

    public PracticeMenuController(ItemDetailPagerFragment pagerFragment) {
        // A missing fragment fails here, before any menu work starts.
        if (pagerFragment == null) {
            throw new IllegalStateException("Pager fragment does not exist");
        }
        this.fragment = pagerFragment;
        this.activity = pagerFragment.getAppActivity();
    }

    /**
     * Does nothing when the pager has no current item id.
     */
    private void playItem() {
        Long itemId = fragment.getItemId();
        if (itemId == null) {
            return;
        }
        activity.speakItem(itemId, false);
    }

    /**
     * With auto pronunciation on, the item is spoken. Otherwise a countdown is scheduled for the
     * current item, if there is one.
     */
    private void startPracticeTimer() {
        if (AppPreferences.isAutoPronunciation(activity)) {
            playItem();
        } else {
            Long itemId = fragment.getItemId();
            if (itemId != null) {
                scheduleCountdown(itemId);
            }
        }
    }

    private void scheduleCountdown(long itemId) {
        DataRepository repository = activity.getRepository();
        QuestionTemplate textItem = repository.getItemTextData(repository.getItem(itemId));
        String answerText = textItem.getFullData().getAnswer().text;
        // The time grows with answer length scaled by speech rate, plus a fixed pause scaled by
        // pause rate. For example, a 20-character answer with both rates at 1.0 gives 100 * 20 +
        // 2500 = 4500 ms.
        int timerCountdownMs = Math.round(SECONDS_PER_ITEM_FACTOR * answerText.length() * AppPreferences.getPronunciationSpeechRate(activity)
                + PRACTICE_DELAY_MS * AppPreferences.getPronunciationPauseRate(activity));
        runCountdown(itemId, timerCountdownMs);
    }

    /**
     * Static pass-throughs that give other classes access to the private members.
     */
    public static void runCountdownFor(PracticeMenuController practiceMenuController, long itemId, int timerCountdownMs) {
        practiceMenuController.runCountdown(itemId, timerCountdownMs);
    }

    public static ItemDetailPagerFragment getFragment(PracticeMenuController practiceMenuController) {
        return practiceMenuController.fragment;
    }

    public static void scheduleCountdownFor(PracticeMenuController practiceMenuController, long itemId) {
        practiceMenuController.scheduleCountdown(itemId);
    }

    public static boolean isPracticeStarted(PracticeMenuController practiceMenuController) {
        return practiceMenuController.practiceStarted;
    }

    private void runCountdown(long itemId, int timerCountdownMs) {
        // Each call starts a new timer object.
        new PracticeTimer(this, timerCountdownMs, itemId).start();
    }

    /**
     * Clears the flag first. When a speech engine exists, it then halts playback and removes the
     * playback listener.
     */
    public void stopPractice() {
        practiceStarted = false;
        SpeechEngine ttsEngine = activity.getMemoApplication().getSpeechEngine();
        if (ttsEngine != null) {
            ttsEngine.stop();
            ttsEngine.setPlaybackListener(null);
        }
    }

    /**
     * Restarts the timer flow during practice. Outside practice it only speaks the item when auto
     * pronunciation is on.
     */
    public void resumePractice() {
        if (practiceStarted) {
            startPracticeTimer();
        } else {
            if (AppPreferences.isAutoPronunciation(activity)) {
                playItem();
            }
        }
    }

    /**
     * Hides start practice at the end of the pager, and hides play answer while practice runs.
     */
    public void updateMenu(Menu menu) {
        if (fragment.isAtEnd()) {
            MenuItem menuItem = menu.findItem(R.id.menu_startPractice);
            setItemVisible(menuItem, false);
        }
        if (practiceStarted) {
            setItemVisible(menu.findItem(R.id.menu_playAnswer), false);
        }
    }

    /**
     * Returns true only for start and stop practice. Leaving statistics, item note or text search
     * ends practice and restores the menu, but still returns false so those selections can be
     * handled elsewhere.
     */
    public boolean onMenuItemSelected(Menu menu, MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        if (menuItemId == R.id.menu_startPractice) {
            // The flag is set before the timer starts, so the timer flow runs with practice marked
            // active.
            practiceStarted = true;
            setPracticeMenuVisibility(menu, false);
            SpeechEngine ttsEngine = activity.getTtsEngine();
            if (ttsEngine != null) {
                ttsEngine.setPlaybackListener(new PlaybackCallback(this));
            }
            startPracticeTimer();
            return true;
        }

        if (menuItemId == R.id.menu_stopPractice) {
            stopPractice();
            setPracticeMenuVisibility(menu, true);
            return true;
        }

        boolean result = false;
        if (menuItemId == R.id.menu_showStatistics
                || menuItemId == R.id.menu_sendItemNote
                || menuItemId == R.id.menu_searchText) {
            practiceStarted = false;
            setPracticeMenuVisibility(menu, true);
        }
        return result;
    }

    /**
     * Passing true shows start practice and play answer and hides stop practice, and passing false
     * does the reverse.
     */
    private void setPracticeMenuVisibility(Menu menu, boolean hidePractice) {
        setItemVisible(menu.findItem(R.id.menu_startPractice), hidePractice);
        setItemVisible(menu.findItem(R.id.menu_stopPractice), !hidePractice);
        setItemVisible(menu.findItem(R.id.menu_playAnswer), hidePractice);
    }

    /**
     * An entry is enabled exactly when it is shown. A missing menu entry throws
     * NullPointerException.
     */
    private void setItemVisible(MenuItem menuItem, boolean visible) {
        menuItem.setVisible(visible);
        menuItem.setEnabled(visible);
    }

}
