/*
 * Plain View subclass that adds nothing beyond the context constructor.
 */
package cz.mivonex.memo;

import android.content.Context;
import android.view.View;

public class ProgressView extends View {
    public ProgressView(Context context) {
        super(context);
    }
}
