/*
 * Keeps the repeat notification threshold field of the settings screen enabled exactly while the
 * switch is checked.
 */
package cz.mivonex.memo;

import android.widget.CompoundButton;

import cz.mivonex.memo.activity.main.SettingsActivity;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public CheckedChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }// constructor


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The field is looked up through a static accessor on every change rather than cached in
        // this listener.
        SettingsActivity.getRepeatNotificationThresholdField(activity).setEnabled(isChecked);
    }

}// class
