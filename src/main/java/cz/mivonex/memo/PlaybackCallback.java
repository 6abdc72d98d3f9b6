package cz.mivonex.memo;

/**
 * Moves auto practice on when the item has been spoken: after a pause the next item is shown. When
 * speaking fails, the countdown sized to the answer text is used instead.
 */
public class PlaybackCallback implements SpeechEngine.SpeechListener {

    public final PracticeMenuController controller;

    public PlaybackCallback(PracticeMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinished(Long itemId) {
        // A null id or a practice that has stopped ends the chain, so a late callback moves
        // nothing on.
        if (itemId != null && PracticeMenuController.isPracticeStarted(controller)) {
            PracticeMenuController.runCountdownFor(controller, itemId, PracticeMenuController.PRACTICE_DELAY_MS);
        }
    }

    @Override
    public void onFailed(Long itemId) {
        if (itemId != null && PracticeMenuController.isPracticeStarted(controller)) {
            // On failure the fixed pause is not used; the countdown is sized to the answer text
            // instead.
            PracticeMenuController.scheduleCountdownFor(controller, itemId);
        }
    }
}
