/*
 * Validates typed date text on each change. It first cancels any pending error runnables, clears
 * the error and reports null through onDateValid, then parses the text with the given DateFormat.
 * A parsed date that passes both the validator and the bounds is reported at once. An out-of-range
 * date, or text that fails to parse, schedules an error runnable on the TextInputLayout after
 * DELAY_MILLIS. Because every change cancels the previous runnables first, only the delayed error
 * from the latest edit can still run.
 */
package com.google.android.material.datepicker;

import com.google.android.material.internal.TextWatcherAdapter;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * A {@link TextWatcher} that uses the given {@code dateFormat}'s {@link DateFormat#parse(String)}
 * to determine when text input represents a valid date in the {@code String} format given.
 */
public abstract class DateTextWatcher extends TextWatcherAdapter {

    @NonNull
    public final TextInputLayout textInputLayout;

    public final DateFormat dateFormat;
    public final CalendarConstraints constraints;
    public final String outOfRangeMessage;
    public final Runnable invalidRunnable;
    /**
     * Replaced on every out-of-range parse so that the next change can cancel the pending one.
     */
    public Runnable validationRunnable;

    /**
     * Milliseconds to wait before an error runnable runs.
     */
    public static final int DELAY_MILLIS = 1000;

    public DateTextWatcher(
            String weekdayFormat,
            DateFormat dateFormat,
            @NonNull TextInputLayout textInputLayout,
            CalendarConstraints constraints) {
        this.dateFormat = dateFormat;
        this.textInputLayout = textInputLayout;
        this.constraints = constraints;
        this.outOfRangeMessage =
                textInputLayout.getContext().getString(com.google.android.material.R.string.mtrl_picker_out_of_range);
        // Built once and reused for every unparseable input, unlike the out-of-range runnable,
        // which captures the parsed date each time.
        this.invalidRunnable =
                new InvalidDateRunnable(this, weekdayFormat);
    }

    private Runnable createValidationRunnable(final long userDate) {
        return new OutOfRangeRunnable(this, userDate);
    }

    @Override
    public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
        textInputLayout.removeCallbacks(invalidRunnable);
        textInputLayout.removeCallbacks(validationRunnable);
        textInputLayout.setError(null);
        // Reporting null first means no earlier valid date stays reported while the new text is
        // checked.
        onDateValid(null);

        // Empty text ends after the reset, so no error is scheduled.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            Date date = dateFormat.parse(s.toString());
            textInputLayout.setError(null);
            long milli = date.getTime();

            // The date counts as valid only if the validator accepts it and it lies within the
            // bounds.
            if (constraints.getDateValidator().isValid(milli) && constraints.isWithinBounds(milli)) {
                onDateValid(date.getTime());
            } else {
                validationRunnable = createValidationRunnable(milli);
                scheduleRunnable(textInputLayout, validationRunnable);
            }
        } catch (ParseException e) {
            scheduleRunnable(textInputLayout, invalidRunnable);
        }
    }

    public abstract void onDateValid(@Nullable Long date);

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void onValidationReset() {
    }

    public void scheduleRunnable(View view, Runnable runnable) {
        view.postDelayed(runnable, DELAY_MILLIS);
    }
}
