/*
 * Declares an event-logging and user-property service: callers register a listener for an origin,
 * log named events with a Bundle of parameters, and read or set plain and conditional user
 * properties. Conditional properties travel as UserPropertyRecord objects, whose public fields
 * carry the value plus the trigger, timeout and expiry event names and parameters. Methods marked
 * WorkerThread are meant to run off the main thread.
 */
package cz.mivonex.memo;

import androidx.annotation.WorkerThread;
import androidx.annotation.Size;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EventCallbacks {

    @KeepForSdk
    ListenerRegistration registerListener(String origin, Callback callback);

    /**
     * The origin must be non-empty, per its Size constraint.
     */
    @WorkerThread
    @KeepForSdk
    int getMaxUserProperties(@NonNull @Size(min = 1) String origin);

    @KeepForSdk
    void logEvent(@NonNull String origin, @NonNull String name, Bundle bundle);

    /**
     * The name must be 1 to 24 characters long, per its Size annotation; the event name and its
     * parameters may be null.
     */
    @KeepForSdk
    void clearConditionalUserProperty(@NonNull @Size(max = 24, min = 1) String name, @Nullable String eventName,
                                      @Nullable Bundle eventParams);

    /**
     * When an optional name prefix is given, it is limited to 1 to 23 characters.
     */
    @WorkerThread
    @KeepForSdk
    List<UserPropertyRecord> getConditionalUserProperties(@NonNull String origin,
                                                          @Nullable @Size(max = 23, min = 1) String namePrefix);

    @WorkerThread
    @KeepForSdk
    Map<String, Object> getUserProperties(boolean includeInternal);

    @KeepForSdk
    void setConditionalUserProperty(@NonNull UserPropertyRecord userPropertyRecord);

    @KeepForSdk
    void setUserProperty(@NonNull String origin, @NonNull String name, Object object);

    /**
     * Mutable record made only of public fields; times and time-to-live are longs, and value is an
     * untyped Object.
     */
    @KeepForSdk
    public static class UserPropertyRecord {
        @KeepForSdk
        public boolean active;
        @KeepForSdk
        public String appId;
        @KeepForSdk
        public long creationTime;
        @KeepForSdk
        public String expiredEventName;
        @KeepForSdk
        public Bundle expiredParams;
        @KeepForSdk
        public String name;
        @KeepForSdk
        public String origin;
        @KeepForSdk
        public String timedOutEventName;
        @KeepForSdk
        public Bundle timedOutParams;
        @KeepForSdk
        public long timeToLive;
        @KeepForSdk
        public String triggerEventName;
        @KeepForSdk
        public long triggerTime;
        @KeepForSdk
        public long triggerTimeout;
        @KeepForSdk
        public Bundle triggerParams;
        @KeepForSdk
        public Object value;
    }

    @KeepForSdk
    public interface Callback {
        @KeepForSdk
        void onResult(int code, @Nullable Bundle bundle);
    }

    /**
     * Handle returned by registerListener, with methods for update notice, changed keys and
     * unregistering.
     */
    @KeepForSdk
    public interface ListenerRegistration {
        @KeepForSdk
        void notifyUpdate();

        @KeepForSdk
        void onKeysChanged(Set<String> keys);

        @KeepForSdk
        void unregister();
    }
}
