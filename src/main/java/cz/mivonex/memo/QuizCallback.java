/*
 * Callback receiving a quiz result as a ScaleSetting, plus a refresh request.
 */
package cz.mivonex.memo;

public interface QuizCallback {
    void onResult(ScaleSetting result);

    void refresh();
}
