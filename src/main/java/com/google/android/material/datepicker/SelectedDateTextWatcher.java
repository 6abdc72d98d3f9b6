/*
 * Turns typed dates into a selection. Each time the DateTextWatcher base reports a parsed date,
 * the holder is updated and the listener gets the holder's current selection. When validation is
 * reset, for example after InvalidDateRunnable shows its error, the listener is told that the
 * selection is incomplete.
 */
package com.google.android.material.datepicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/**
 * Selects each valid typed date in the holder and reports it; invalid input reports an incomplete
 * selection.
 */
public class SelectedDateTextWatcher extends DateTextWatcher {

    public final LongIdHolder holder;
    public final OnSelectionChangedListener<Long> listener;

    public SelectedDateTextWatcher(LongIdHolder holder, String formatString, DateFormat format,
                                   @NonNull TextInputLayout textInputLayout, CalendarConstraints constraints,
                                   OnSelectionChangedListener<Long> listener) {
        super(formatString, format, textInputLayout, constraints);
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onDateValid(@Nullable Long date) {
        // A null date clears the holder through the static helper rather than selecting null.
        if (date == null) {
            LongIdHolder.clearSelectionOf(holder);
        } else {
            holder.select(date);
        }
        // The listener receives holder.getSelection() after the change, not the raw date argument.
        listener.onSelectionChanged(holder.getSelection());
    }

    @Override
    public void onValidationReset() {
        listener.onIncompleteSelectionChanged();
    }
}
