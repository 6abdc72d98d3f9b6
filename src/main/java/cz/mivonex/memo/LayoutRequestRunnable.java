package cz.mivonex.memo;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Posted so the layout request runs later rather than during the current pass.
 */
public class LayoutRequestRunnable implements Runnable {
    public final TextInputLayout layout;

    public LayoutRequestRunnable(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.ur.requestLayout();
    }

}
