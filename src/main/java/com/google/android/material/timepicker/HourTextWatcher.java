/*
 * Watches the hour text field and, after each edit, writes the typed number as the hour of the
 * time held by the owning presenter, reached through TimePickerInputPresenter.getTime.
 */
package com.google.android.material.timepicker;

import com.google.android.material.internal.TextWatcherAdapter;
import android.text.Editable;
import android.text.TextUtils;

/** TextWatcher for the hour input {@link android.widget.EditText}. */
public class HourTextWatcher extends TextWatcherAdapter {

    public final TimePickerInputPresenter owner;

    public HourTextWatcher(TimePickerInputPresenter timePickerInputPresenter) {
        this.owner = timePickerInputPresenter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (TextUtils.isEmpty(editable)) {
                // Clearing the field resets the hour to 0 instead of keeping the previous value.
                TimePickerInputPresenter.getTime(owner).setHour(0);
            } else {
                // No range check happens here, so "25" or "-3" reaches setHour as typed.
                int newHour = Integer.parseInt(editable.toString());
                TimePickerInputPresenter.getTime(owner).setHour(newHour);
            }
        } catch (NumberFormatException e) {
            // Input that is not a number is ignored.
        }
    }
}
