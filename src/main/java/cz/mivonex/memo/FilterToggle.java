package cz.mivonex.memo;

/**
 * A list that offers a filter switched from the options menu.
 */
public interface FilterToggle {

    /**
     * Whether the filter can be switched at all; isChecked gives its current state.
     */
    boolean isEnabled();

    boolean isChecked();

    void setChecked(boolean check);

    void toggle();
}
