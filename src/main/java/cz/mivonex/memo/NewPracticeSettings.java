package cz.mivonex.memo;

/**
 * Settings for creating a new practice.
 */
public class NewPracticeSettings implements Marker2 {

    @Override
    public String toString() {
        // Returns a fixed name that does not depend on any state.
        return "NewPracticeSettingsDTO";
    }
}
