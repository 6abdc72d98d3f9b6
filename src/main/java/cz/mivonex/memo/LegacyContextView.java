/*
 * Deprecated view that only forwards to ContextViewBase; the one-argument constructor passes null
 * attributes to the two-argument one.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class LegacyContextView extends ContextViewBase {

    public LegacyContextView(@NonNull Context context) {
        this(context, null);
    }

    public LegacyContextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
