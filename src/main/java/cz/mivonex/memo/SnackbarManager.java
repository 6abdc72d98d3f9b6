package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handles state related to the presentation and dismissal of snackbars.
 *
 * <p>We need to keep track of the current and next snackbar in order to be able to pause, resume,
 * dismiss and timeout them, whether or not they are visible currently.
 */
public class SnackbarManager {

  /**
   * Durations are in milliseconds. 0 does not mean "no timeout": scheduleTimeout gives it
   * LONG_DURATION_MS.
   */
  public static final int DURATION_ZERO = 0;
  public static final int LONG_DURATION_MS = 2750;
  public static final int SHORT_DURATION_MS = 1500;

  public static SnackbarManager instance;

  public interface Callback {
    void show();

    void onDismissed(int event);
  }

  @NonNull public final Object lock = new Object();

  /**
   * Each timeout message carries its record as obj, so removeCallbacksAndMessages(record) cancels
   * only that record's timeout.
   */
  @NonNull public final Handler handler = new Handler(Looper.getMainLooper(), new MessageHandlerCallback(this));

  @Nullable public SnackbarRecord currentSnackbar;
  @Nullable public SnackbarRecord nextSnackbar;

  /**
   * The first call creates the instance, and later calls return that same instance.
   */
  public static SnackbarManager getInstance() {
    if (instance == null) {
      instance = new SnackbarManager();
    }
    return instance;
  }

  /**
   * Shows the specified snackbar record's snackbar.
   *
   * @param duration How long to display the message. Can be -1 (short), -2 (no timeout),
   *     another non-positive value (long), or a custom duration in milliseconds.
   */
  public void show(int duration, Callback callback) {
    synchronized (lock) {
      // Showing the current callback again only updates its duration and restarts its timeout.
      // show() is not called a second time.
      if (matchesCurrent(callback)) {
        currentSnackbar.duration = duration;
        // If this is the Snackbar currently being shown, call re-schedule it's
        // timeout
        handler.removeCallbacksAndMessages(currentSnackbar);
        scheduleTimeout(currentSnackbar);
        return;
      } else if (matchesNext(callback)) {
        nextSnackbar.duration = duration;
      } else {
        // Else, we need to create a new record and queue it
        nextSnackbar = new SnackbarRecord(duration, callback);
      }

      // Event 4 goes to the current callback, and the new record waits as next until dismiss() is
      // called for the current one. If that callback has been collected, the current record is
      // dropped and the next one is shown at once.
      if (currentSnackbar != null && dispatchDismiss(currentSnackbar, 4)) {
        // If we currently have a Snackbar, try and cancel it and wait in line
        return;
      } else {
        // Clear out the current snackbar
        currentSnackbar = null;
        // Otherwise, just show it now
        showNextRecord();
      }
    }
  }

  /**
   * Returns {@code true} if the callback is for the current snackbar.
   */
  public boolean isCurrent(Callback callback) {
    synchronized (lock) {
      return matchesCurrent(callback);
    }
  }

  /**
   * Returns {@code true} if the callback is for the current snackbar or the next snackbar.
   */
  public boolean isCurrentOrNext(Callback callback) {
    synchronized (lock) {
      return matchesCurrent(callback) || matchesNext(callback);
    }
  }

  /**
   * Dismiss any snackbar associated with the given callback.
   */
  public void dismiss(Callback callback) {
    synchronized (lock) {
      // Only the current record is dropped here. A queued record for the same callback stays as
      // next.
      if (matchesCurrent(callback)) {
        currentSnackbar = null;
        if (nextSnackbar != null) {
          showNextRecord();
        }
      }
    }
  }

  /**
   * Called from a callback to restart an existing timeout if needed.
   */
  public void restartTimeout(Callback callback) {
    synchronized (lock) {
      if (matchesCurrent(callback)) {
        scheduleTimeout(currentSnackbar);
      }
    }
  }

  public void pause(Callback callback) {
    synchronized (lock) {
      if (matchesCurrent(callback)) {
        // A second pause call does nothing. Removing the pending message is what stops the
        // timeout.
        if (!currentSnackbar.paused) {
          currentSnackbar.paused = true;
          handler.removeCallbacksAndMessages(currentSnackbar);
        }
      }
    }
  }

  public void resume(Callback callback) {
    synchronized (lock) {
      if (matchesCurrent(callback)) {
        // Resuming schedules the full duration again, not the time that was left when it paused.
        if (currentSnackbar.paused) {
          currentSnackbar.paused = false;
          scheduleTimeout(currentSnackbar);
        }
      }
    }
  }

  private void scheduleTimeout(@NonNull SnackbarRecord r) {
    // For example, -2 never fires, 5000 fires after 5000 ms, -1 after 1500 ms, and 0 or -3 after
    // 2750 ms.
    int durationMs;
    if (r.duration == -2) {
      // A duration of -2 never times out
      return;
    } else if (r.duration > 0) {
      durationMs = r.duration;
    } else if (r.duration == -1) {
      durationMs = SHORT_DURATION_MS;
    } else {
      durationMs = LONG_DURATION_MS;
    }
    // Each record has at most one pending timeout.
    handler.removeCallbacksAndMessages(r);
    Message message = Message.obtain(handler, 0, r);
    handler.sendMessageDelayed(message, durationMs);
  }

  private void showNextRecord() {
    // With nothing queued this does nothing. If the queued callback has been collected, nothing is
    // shown and both slots end up empty.
    if (nextSnackbar != null) {
      currentSnackbar = nextSnackbar;
      nextSnackbar = null;
      final Callback callback = currentSnackbar.callbackRef.get();
      if (callback != null) {
        callback.show();
      } else {
        // The callback doesn't exist any more, clear out the snackbar
        currentSnackbar = null;
      }
    }
  }

  private boolean matchesCurrent(Callback callback) {
    // The field is read once, so the null check and the match apply to the same record.
    SnackbarRecord record = currentSnackbar;
    return record != null && record.matchesCallback(callback);
  }

  private boolean matchesNext(Callback callback) {
    SnackbarRecord record = nextSnackbar;
    return record != null && record.matchesCallback(callback);
  }

  public void onTimeout(@NonNull SnackbarRecord record) {
    synchronized (lock) {
      // Timeouts for records that are no longer current or next are ignored.
      if (currentSnackbar == record || nextSnackbar == record) {
        dispatchDismiss(record, 2);
      }
    }
  }

  public void dismissWithEvent(Callback callback, int event) {
    synchronized (lock) {
      if (matchesCurrent(callback)) {
        dispatchDismiss(currentSnackbar, event);
      } else if (matchesNext(callback)) {
        dispatchDismiss(nextSnackbar, event);
      }
    }
  }

  /**
   * Attempts to dispatch onDismissed to given record with the given event.
   *
   * @return Whether the callback was attempted to be dispatched.
   */
  private boolean dispatchDismiss(@NonNull SnackbarRecord snackbarRecord, int event) {
    // Neither slot is cleared here. The record stays until dismiss() is called for its callback.
    final Callback callback = snackbarRecord.callbackRef.get();

    if (callback != null) {
      // Make sure we remove any timeouts for the SnackbarRecord
      handler.removeCallbacksAndMessages(snackbarRecord);
      callback.onDismissed(event);
      return true;
    }
    return false;
  }

  /**
   * The callback is held weakly, so a queued record does not keep it reachable.
   */
  static class SnackbarRecord {
    public int duration;
    @NonNull public final WeakReference<Callback> callbackRef;
    public boolean paused;

    public SnackbarRecord(int duration, Callback callback) {
      this.callbackRef = new WeakReference<>(callback);
      this.duration = duration;
    }

    /**
     * This is an identity match. A null argument or a collected callback never matches.
     */
    public boolean matchesCallback(@Nullable Callback callback) {
      return callback != null && callbackRef.get() == callback;
    }
  }
}
