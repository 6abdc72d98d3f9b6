/*
 * Keeps the circular indicator of a BaseIndicatorDrawable in step with the drawable's
 * indeterminate flag.
 */
package cz.mivonex.memo;

import androidx.annotation.RestrictTo;
import android.content.Context;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class IndeterminateIndicatorDrawable extends BaseIndicatorDrawable {

	public IndeterminateIndicatorDrawable(Context context,IndicatorOptions baseSpec,
								   IndicatorHelper indicatorHelper) {
		super(context,baseSpec,indicatorHelper);
	}

	@Override
	public void setIndeterminate(boolean indeterminate) {
		super.setIndeterminate(indeterminate);
		// Throws ClassCastException if getIndicator returns anything other than a
		// CircularIndicator.
		final CircularIndicator indicator=(CircularIndicator)getIndicator();
		indicator.setIndeterminate(indeterminate);
	}
}
