/*
 * Opens the given URL in a viewing activity when a touch is released, then reports a click on the
 * view.
 */
package cz.mivonex.memo;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

public class UrlTouchListener implements View.OnTouchListener {

    public final BaseActivity activity;
    public final String url;

    public UrlTouchListener(BaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs only on release; earlier events of the gesture are consumed.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(browserIntent);
        // performClick keeps click listeners and accessibility informed, and its result becomes
        // the touch result.
        return v.performClick();
    }
}
