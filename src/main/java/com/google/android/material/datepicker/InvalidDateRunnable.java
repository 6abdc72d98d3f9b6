/*
 * Builds a three-line error for the watcher's text field: the invalid-format message, a line
 * naming the expected format string, and an example made by formatting today's date with the
 * watcher's DateFormat. It then tells the watcher that validation was reset.
 */
package com.google.android.material.datepicker;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.Date;

/**
 * Shows the invalid-format error, with the expected format and today's date as an example.
 */
public class InvalidDateRunnable implements Runnable {

    public final DateTextWatcher watcher;
    public final String formatString;

    public InvalidDateRunnable(DateTextWatcher watcher, String formatString) {
        this.watcher = watcher;
        this.formatString = formatString;
    }

    @Override
    public void run() {
        TextInputLayout textLayout = watcher.textInputLayout;
        DateFormat df = watcher.dateFormat;
        Context context = textLayout.getContext();
        String invalidFormat = context.getString(R.string.mtrl_picker_invalid_format);
        String useLine = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), formatString);
        String exampleLine = String.format(context.getString(R.string.mtrl_picker_invalid_format_example),
                df.format(new Date(UtcDates.getTodayCalendar().getTimeInMillis())));
        textLayout.setError(invalidFormat + "\n" + useLine + "\n" + exampleLine);
        // This runs after setError. For a SelectedDateTextWatcher it makes the listener report an
        // incomplete selection.
        watcher.onValidationReset();
    }
}
