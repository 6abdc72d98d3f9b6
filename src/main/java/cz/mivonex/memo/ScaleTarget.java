/*
 * Immutable holder of one view, set once at construction.
 */
package cz.mivonex.memo;

import android.view.View;

public class ScaleTarget {
    public final View view;

    public ScaleTarget(View view) {
        this.view = view;
    }
}
