package com.google.android.material.timepicker;

import com.google.android.material.internal.TextWatcherAdapter;
import android.text.Editable;
import android.text.TextUtils;

/** TextWatcher for the minute input {@link android.widget.EditText}. */
public class MinuteTextWatcher extends TextWatcherAdapter {

    public final TimePickerInputPresenter owner;

    public MinuteTextWatcher(TimePickerInputPresenter timePickerInputPresenter) {
        this.owner = timePickerInputPresenter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // An emptied field sets the minute to 0.
            if (TextUtils.isEmpty(editable)) {
                TimePickerInputPresenter.getTime(owner).setMinute(0);
            } else {
                // There is no range check here. Numbers too large for int throw and are ignored,
                // which leaves the previous minute.
                int newMinute = Integer.parseInt(editable.toString());
                // Every keystroke writes through to the model, so typing "45" sets 4 and then 45.
                // The presenter also installs the model's minute validator as an input filter on
                // this field.
                TimePickerInputPresenter.getTime(owner).setMinute(newMinute);
            }
        } catch (NumberFormatException e) {
            // Input that is not a number is ignored.
        }
    }
}
