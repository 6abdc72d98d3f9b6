/*
 * Records, for each tap target that is stepped through or canceled, the analytics event mapped to
 * it in dialogMap, passing it with the activity to AppPreferences.addWelcomeMessage. Finishing the
 * sequence records nothing.
 */
package cz.mivonex.memo;

import android.app.Activity;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.Map;

/**
 * Listener of results of dlg.
 *
 */
public class DialogResultListener implements TapTargetSequence.Listener {

    public final Map dialogMap;

    public final Activity activity;

    public DialogResultListener(Map dialogMap, Activity activity) {
        this.dialogMap = dialogMap;
        this.activity = activity;
    }

    /**
     * Targets with no entry in the map yield null and are ignored.
     */
    private void showDialog(TapTarget dialog) {
        AnalyticsEvent event = (AnalyticsEvent) dialogMap.get(dialog);
        if (event != null) {
            AppPreferences.addWelcomeMessage(activity, event);
        }
    }

    @Override
    public void onSequenceStep(TapTarget dialog, boolean hasAnswer) {
        showDialog(dialog);
    }

    @Override
    public void onSequenceFinish() {
        //do nothing
    }

    @Override
    public void onSequenceCanceled(TapTarget dialog) {
    	showDialog(dialog);
    }
}
