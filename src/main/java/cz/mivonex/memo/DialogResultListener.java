package cz.mivonex.memo;

import android.app.Activity;

import java.util.Map;

/**
 * Listener of results of dlg.
 *
 */
public class DialogResultListener implements PromptDialogManager.Listener {

    public final Map dialogMap;

    public final Activity activity;

    public DialogResultListener(Map dialogMap, Activity activity) {
        this.dialogMap = dialogMap;
        this.activity = activity;
    }

    /**
     * Despite the name, nothing is shown here; when the dialog maps to an event, that event is
     * added as a welcome message.
     */
    private void showDialog(PromptDialog dialog) {
        AnalyticsEvent event = (AnalyticsEvent) dialogMap.get(dialog);
        if (event != null) {
            AppPreferences.addWelcomeMessage(activity, event);
        }
    }

    @Override
    public void onDialogChanged(PromptDialog dialog, boolean hasAnswer) {
        showDialog(dialog);
    }

    /**
     * Dismissal carries no dialog, so there is nothing to look up.
     */
    @Override
    public void onDialogDismissed() {
        //do nothing
    }

    @Override
    public void onDialogClosed(PromptDialog dialog) {
    	showDialog(dialog);
    }
}
