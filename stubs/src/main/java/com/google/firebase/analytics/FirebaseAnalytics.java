// Stand-in for com.google.firebase:firebase-analytics (served only by Google Maven): keeps, per
// process, the events and user properties it is given instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    public static final class Event {
        public final String name;
        public final Bundle params;

        public Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + (params != null ? " " + params : "");
        }
    }

    private static FirebaseAnalytics instance;

    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private final Map<String, String> userProperties = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Names go unchecked and events are kept in memory, not sent, unlike Firebase.
        events.add(new Event(name, params != null ? new Bundle(params) : null));
    }

    public void setUserProperty(String name, String value) {
        // A null value is stored here; Firebase removes the property instead.
        userProperties.put(name, value);
    }

    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }

    public Map<String, String> getUserProperties() {
        synchronized (userProperties) {
            return new LinkedHashMap<String, String>(userProperties);
        }
    }

    public void reset() {
        events.clear();
        userProperties.clear();
    }
}
