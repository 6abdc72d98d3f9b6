/*
 * Contract for a two-state item that can be checked, enabled and toggled.
 */
package cz.mivonex.memo;

public interface Checkable {
    boolean isChecked();

    boolean isEnabled();

    void setChecked(boolean checked);

    void toggle();
}
