package cz.mivonex.memo;

import android.speech.tts.UtteranceProgressListener;

/**
 *  Listens to the progress of spoken utterances.
 */
public class TtsProgressListener extends UtteranceProgressListener {

    public final TtsInitListener outer;

    public TtsProgressListener(TtsInitListener outer) {
        this.outer = outer;
    }

    /**
     * Parse the numeric part of an utterance id that precedes the first ':'.
     * @param utteranceId utterance id
     * @return id, or null if there is none
     */
    private Long parseUtteranceId(String utteranceId) {
        // "12:abc" gives 12. No ':' or a ':' at index 0 gives null, and a non-numeric prefix
        // throws NumberFormatException.
        if (utteranceId == null) {
            return null;
        }
        int i = utteranceId.indexOf(":");
        if (i <= 0) {
            return null;
        }
        return Long.parseLong(utteranceId.substring(0, i));
    }

    @Override
    public void onDone(String utteranceId) {
        // Only an id ending in this marker reports onFinished. Other completed utterances only
        // reach the stop check below.
        if (utteranceId != null && utteranceId.endsWith(":*********")) {
            // end of last spoken text
            if (SpeechEngine.getListener(outer.speechEngine) != null) {
                synchronized (outer.speechEngine) {
                    // Checked again under the engine lock so the call is made only with a listener
                    // seen non-null while holding it.
                    if (SpeechEngine.getListener(outer.speechEngine) != null) {
                        SpeechEngine.getListener(outer.speechEngine).onFinished(parseUtteranceId(utteranceId));
                    }
                }
            }
        }
        // stop the speech engine if requested
        if (SpeechEngine.isStopRequested(outer.speechEngine)) {
            // This runs after every finished utterance, including the final one.
            SpeechEngine.getTextToSpeech(outer.speechEngine).stop();
        }
    }

    @Override
    public void onError(String utteranceId) {
        // Unlike onDone, there is no unlocked pre-check here. An id without a numeric prefix is
        // reported as null.
        synchronized (outer.speechEngine) {
            if (SpeechEngine.getListener(outer.speechEngine) != null) {
                SpeechEngine.getListener(outer.speechEngine).onFailed(parseUtteranceId(utteranceId));
            }
        }
    }

    @Override
    public void onStart(String utteranceId) {
        // stop the speech engine if requested
        if (SpeechEngine.isStopRequested(outer.speechEngine)) {
            SpeechEngine.getTextToSpeech(outer.speechEngine).stop();
        }
    }

}
