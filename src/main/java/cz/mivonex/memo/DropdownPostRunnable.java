package cz.mivonex.memo;

import android.widget.AutoCompleteTextView;

/**
 * A {@link Runnable} that checks the showing state of the dropdown popup and passes it on
 * as the popup showing state and the skip next toggle value.
 */
public class DropdownPostRunnable implements Runnable {
    public final ExposedDropdownTextWatcher owner;

    public final AutoCompleteTextView popupView;

    public DropdownPostRunnable(
            ExposedDropdownTextWatcher exposedDropdownEndIconDelegate,
            AutoCompleteTextView popupView) {
        this.owner = exposedDropdownEndIconDelegate;
        this.popupView = popupView;
    }

    /**
     * The popup state is read when this runs, not when it is created. The same value is written to
     * both flags.
     */
    @Override
    public void run() {
        boolean popupShowing = popupView.isPopupShowing();
        // Set whether the dropdown is showing.
        owner.delegate.setPopupShowing(popupShowing);
        // If the dropdown is showing, skip the next dropdown toggle.
        owner.delegate.setSkipNextToggle(popupShowing);
    }
}
