/*
 * Contract for running work on the main thread. runOnMainThread runs the task at once when already
 * on the main thread and otherwise hands it to postToMainThread.
 */
package cz.mivonex.memo;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class MainThreadExecutor {
    public abstract boolean isMainThread();

    public abstract void post(@NonNull Runnable runnable);

    public abstract void postToMainThread(@NonNull Runnable runnable);
    public void runOnMainThread(@NonNull Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

}
