/*
 * Updates a progress label on the settings form whenever the seek bar moves; touch start and stop
 * need no work.
 */
package cz.mivonex.memo;

import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarLabelListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingsFormBase settingsForm;
    public final TextView progressLabel;

    public SeekBarLabelListener(SettingsFormBase settingsForm, TextView progressLabel) {
        this.settingsForm = settingsForm;
        this.progressLabel = progressLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic progress changes refresh the label too.
        SettingsFormBase.applyPercentText(settingsForm, progressLabel, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
