package cz.mivonex.memo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the views that lay out their children in a line: in a row, or in a column (flex
 * directions 2 and 3).
 */
public abstract class BaseView extends LinearLayout {

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlexDirection(int flexDirection) {
		// Directions 2 and above give a column, 0 and 1 a row; for example 3 is vertical and 1
		// horizontal.
		setOrientation(flexDirection >= 2 ? VERTICAL : HORIZONTAL);
	}
}
