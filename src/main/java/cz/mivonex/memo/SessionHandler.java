/*
 * Creates session tasks from a callback, possibly returning null, and receives notice of session
 * start and end.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
public abstract interface SessionHandler {
    @Nullable
    public abstract Task2 createSession(Task2.Callback paramCallback);

    public abstract void onSessionStarted(Task2 paramTask2);

    public abstract void onSessionEnded(Task2 paramTask2);
}
