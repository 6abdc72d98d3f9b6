/*
 * Receives measurement SDK events and passes the ones that clear a filter on to the analytics
 * service's listener. Each passed event is repacked into a new bundle first.
 */
package cz.mivonex.memo;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * A listener that forwards events to Analytics.
 * Events have name (String) and parameters (Bundle).
 */
public final class AnalyticsEventForwarder implements AppMeasurementSdk.OnEventListener {
    public final AnalyticsService analyticsService;

    public AnalyticsEventForwarder(AnalyticsService analyticsService) {
        this.analyticsService = analyticsService;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // Events are dropped silently when the origin is null, the origin is "crash", or
        // AnalyticsEvents does not allow the name.
        if (origin != null && !origin.equals("crash") && AnalyticsEvents.isAllowedName(name)) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putLong("timestampInMillis", timestamp);
            bundle.putBundle("params", params);
            // The listener gets message code 3 with a bundle holding the name, the timestamp and
            // the original params nested under "params".
            AnalyticsService.getListener(this.analyticsService).onMessageTriggered(3, bundle);
        }
    }

}
