package com.google.android.material.datepicker;

/**
 * Shows the out-of-range error for a parsed date that the constraints reject.
 */
public class OutOfRangeRunnable implements Runnable {

    public final DateTextWatcher watcher;
    public final long date;

    public OutOfRangeRunnable(DateTextWatcher watcher, long date) {
        this.watcher = watcher;
        this.date = date;
    }

    @Override
    public void run() {
        // outOfRangeMessage must be a format string with one placeholder. It is filled with the
        // display string of the rejected date.
        watcher.textInputLayout.setError(String.format(watcher.outOfRangeMessage, DateStrings.getDateString(date)));
        watcher.onValidationReset();
    }
}
