/*
 * Forwards every progress change to the activity's static label update, together with the label
 * and the new progress. The touch start and stop callbacks do nothing.
 */
package cz.mivonex.memo;

import android.widget.SeekBar;
import android.widget.TextView;

import cz.mivonex.memo.activity.main.IntroductionActivity;

/**
 * Updates the daily time label of the introduction as the seek bar moves.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final IntroductionActivity activity;
    public final TextView dailyTimeLabel;

    public SeekBarListener(IntroductionActivity activity, TextView dailyTimeLabel) {
        this.activity = activity;
        this.dailyTimeLabel = dailyTimeLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code also rewrites the label, just as
        // dragging does.
        IntroductionActivity.updateDailyTimeLabel(activity, dailyTimeLabel, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
