package cz.mivonex.memo;

/**
 * Receives the quiz result and refresh requests.
 */
public interface QuizCallback {
    void onResult(QuizEvent result);

    void refresh();
}
