/*
 * A deprecated view that adds nothing to BaseStyledView. Both constructors delegate to it, and the
 * one-argument form passes null attributes.
 */
package cz.mivonex.memo;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class LegacyStyledView extends BaseStyledView {

	public LegacyStyledView(final Context context) {
		this(context, null);
	}

	public LegacyStyledView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

}
