package cz.mivonex.memo;

import android.content.SharedPreferences;

/**
 * Settings stored in SharedPreferences.
 */
public interface PreferenceMigration {

    /**
     * Save the settings.
     *
     * @param target save target to store the settings
     */
    void writePreferences(SharedPreferences.Editor target);

    /**
     * Load the settings.
     *
     * @param origin storage
     * @param mode   reading mode
     */
    void readPreferences(SharedPreferences origin, ReturnMode mode);

    /**
     * Mode of reading the settings.
     */
    enum ReturnMode {
        /**
         * Names are used as they stand; readPreferences gets one of them to choose how it reads.
         */
        ComeBack,
        CombackWithNeighbor,
        Reoriented
    }
}
