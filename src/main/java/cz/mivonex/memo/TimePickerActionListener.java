/*
 * TimePickerView callback that, when pa() fires, calls the owning TimePickerFragment in a fixed
 * order: a with 1, a with b's result, then reset on the object c returns.
 */
package cz.mivonex.memo;

import com.google.android.material.timepicker.TimePickerView;

public class TimePickerActionListener implements TimePickerView.a {

    public final TimePickerFragment owner;

    public TimePickerActionListener(TimePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void pa() {
        TimePickerFragment.a(owner, 1);
        TimePickerFragment.a(owner, TimePickerFragment.b(owner));
        TimePickerFragment.c(owner).reset();
    }

}
