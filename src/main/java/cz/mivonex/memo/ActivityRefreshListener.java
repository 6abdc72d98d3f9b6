package cz.mivonex.memo;

import android.app.Activity;

public class ActivityRefreshListener extends BackgroundTask.Listener {

    public final Activity activity;
    public final AnalyticsEvent actionType;

    public ActivityRefreshListener(Activity activity, AnalyticsEvent actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    /**
     * Called on start, completion and cancel, so one task can add the welcome message for its
     * action type up to twice.
     */
    private void notifyAction() {
        AppPreferences.addWelcomeMessage(this.activity, this.actionType);
    }

    @Override
    public void onStarted(BackgroundTask task) {
        super.onStarted(task);
        notifyAction();
    }

    @Override
    public void onCompleted(BackgroundTask task) {
        super.onCompleted(task);
        notifyAction();
    }

    @Override
    public void onCancelled(BackgroundTask task) {
        super.onCancelled(task);
        notifyAction();
    }
}
