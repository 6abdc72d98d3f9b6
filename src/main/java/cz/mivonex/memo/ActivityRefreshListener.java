/*
 * Reacts to a tap-target tutorial ending by target click, dismissal or cancel. Each case first
 * runs the superclass handling, then passes the held activity and event type to
 * AppPreferences.addWelcomeMessage, so every way of closing the target records the same event.
 */
package cz.mivonex.memo;

import android.app.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

public class ActivityRefreshListener extends TapTargetView.Listener {

    public final Activity activity;
    public final AnalyticsEvent actionType;

    public ActivityRefreshListener(Activity activity, AnalyticsEvent actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    /**
     * Shared by all three callbacks, so the recorded value is the same however the target was
     * closed.
     */
    private void notifyAction() {
        AppPreferences.addWelcomeMessage(this.activity, this.actionType);
    }

    @Override
    public void onTargetClick(TapTargetView task) {
        super.onTargetClick(task);
        notifyAction();
    }

    @Override
    public void onTargetDismissed(TapTargetView task, boolean userInitiated) {
        super.onTargetDismissed(task, userInitiated);
        notifyAction();
    }

    @Override
    public void onTargetCancel(TapTargetView task) {
        super.onTargetCancel(task);
        notifyAction();
    }
}
