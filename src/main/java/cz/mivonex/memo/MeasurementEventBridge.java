/*
 * Links an AppMeasurementSdk to an EventCallbacks.Callback through an AnalyticsEventForwarder that
 * wraps this bridge and reaches the callback via getCallback.
 */
package cz.mivonex.memo;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Set;

public final class MeasurementEventBridge implements EventBridge {
	public EventCallbacks.Callback callback;
	public AppMeasurementSdk measurementSdk;
	public cz.mivonex.memo.AnalyticsEventForwarder eventListener;

	public MeasurementEventBridge(AppMeasurementSdk sdk, EventCallbacks.Callback callback) {
		this.callback = callback;
		this.measurementSdk = sdk;
		this.eventListener = new cz.mivonex.memo.AnalyticsEventForwarder(this);
		// Registration is the constructor's last step, so the forwarder only ever sees a bridge
		// whose fields are already set.
		this.measurementSdk.registerOnMeasurementEventListener(this.eventListener);
	}

	@Override
	public final void registerEventNames(Set<String> set) {
	}

	@Override
	public final EventCallbacks.Callback getCallback() {
		return this.callback;
	}

	@Override
	public final void unregisterEventNames() {
	}
}
