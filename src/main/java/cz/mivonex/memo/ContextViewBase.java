/*
 * Plain view that adds nothing to View beyond the constructor used when inflating.
 */
package cz.mivonex.memo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ContextViewBase extends View {
    public ContextViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
