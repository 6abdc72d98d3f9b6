/*
 * Forwards every received broadcast to the auto night mode manager's onChange, ignoring the
 * broadcast's context and intent, so any registered action triggers a recheck.
 */
package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverBridge extends BroadcastReceiver {
    public final AppCompatDelegateImpl.AutoNightModeManager target;
    public ReceiverBridge(AppCompatDelegateImpl.AutoNightModeManager target) { this.target = target; }
    @Override
    public void onReceive(Context context, Intent intent) {
        target.onChange();
    }
}
