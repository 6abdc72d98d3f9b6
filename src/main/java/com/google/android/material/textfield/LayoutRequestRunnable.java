/*
 * Runnable that, when run, asks the edit text held by the given TextInputLayout to request a new
 * layout pass.
 */
package com.google.android.material.textfield;


public class LayoutRequestRunnable implements Runnable {
    public final TextInputLayout layout;

    public LayoutRequestRunnable(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.editText.requestLayout();
    }

}
