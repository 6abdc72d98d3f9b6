/*
 * Sets a clock face's radius once, on the first pre-draw pass in which the view is shown, then
 * unregisters itself.
 */
package cz.mivonex.memo;

import android.view.ViewTreeObserver;

import com.google.android.material.timepicker.ClockFaceView;

public class ClockFaceRadiusListener implements ViewTreeObserver.OnPreDrawListener
{
    public final ClockFaceView clockFaceView;

    public ClockFaceRadiusListener(ClockFaceView clockFaceView)
    {
        this.clockFaceView = clockFaceView;
    }

    @Override
    public boolean onPreDraw()
    {
        // Returning true lets the frame draw while the listener stays registered for a later pass.
        if (!clockFaceView.isShown())
            return true;
        clockFaceView.getViewTreeObserver().removeOnPreDrawListener(this);
        int preDrawHeight = clockFaceView.getHeight();
        // Half the measured height minus two values read from the view: a height of 400 gives 200
        // minus their sum.
        int minimumTextRadius =
                (preDrawHeight / 2) - ClockFaceView.a(clockFaceView).Sk() -
                ClockFaceView.b(clockFaceView);
        clockFaceView.setRadius(minimumTextRadius);
        return true;
    }
}
