/*
 * Packs one of three launch states and an optional selected id into a Bundle and reads them back;
 * the state travels as its enum name string.
 */
package cz.mivonex.memo;

import android.os.Bundle;

public enum ActivityArguments {
    Start,
    ComeBack,
    Extended;

    public static final String ACTIVITY_STATUS_KEY = "ACTIVITY_STATUS";
    public static final String SELECTED_ID_KEY = "SELECTED_ID";

    /**
     * Returns null when the bundle is null or lacks the key, so a missing id stays distinct from
     * an id of 0.
     */
    public static Long getSelectedId(Bundle b) {
        return b != null && b.containsKey(SELECTED_ID_KEY)
                ? b.getLong(SELECTED_ID_KEY) : null;
    }

    public static ActivityArguments fromBundle(Bundle b) {
        String val = b.getString(ACTIVITY_STATUS_KEY);
        // A missing status defaults to Start; a name matching no constant makes valueOf throw.
        return val == null ? Start : ActivityArguments.valueOf(val);
    }

    public Bundle getBundle() {
        return toBundle(null);
    }

    public Bundle toBundle(Long selectedId) {
        Bundle b = new Bundle();
        b.putString(ACTIVITY_STATUS_KEY, name());

        if (selectedId != null) {
            b.putLong(SELECTED_ID_KEY, selectedId);
        }
        return b;
    }
}
