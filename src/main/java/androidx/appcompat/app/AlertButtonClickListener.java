/*
 * Routes a click on one of the controller's three dialog buttons to that button's stored message,
 * then always queues a dismiss message for the dialog.
 */
package androidx.appcompat.app;

import android.os.Message;
import android.view.View;


public class AlertButtonClickListener implements View.OnClickListener
{
    public final AlertController alertController;

    public AlertButtonClickListener(AlertController alertController) {
        this.alertController = alertController;
    }

    @Override
    public void onClick(View v)
    {
        // Message.obtain copies the stored template so it can be sent without using up the
        // original. A button with no message, or a view that matches no button, leaves m null, so
        // only the dismiss is sent.
        Message m = null;
        if ((v == alertController.mButtonPositive) && (alertController.mButtonPositiveMessage != null))
        {
            m = Message.obtain(alertController.mButtonPositiveMessage);
        }
        else if ((v == alertController.mButtonNegative) && (alertController.mButtonNegativeMessage != null))
        {
            m = Message.obtain(alertController.mButtonNegativeMessage);
        }
        else if ((v == alertController.mButtonNeutral) && (alertController.mButtonNeutralMessage != null))
        {
            m = Message.obtain(alertController.mButtonNeutralMessage);
        }

        if (m != null)
        {
            m.sendToTarget();
        }

        // Post a message so we dismiss after the above handlers are executed (1 = dismiss)
        alertController.mHandler.obtainMessage(1,
                alertController.mDialog).sendToTarget();
    }
}
