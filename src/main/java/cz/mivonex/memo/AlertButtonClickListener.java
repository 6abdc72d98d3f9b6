package cz.mivonex.memo;

import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertButtonClickListener implements View.OnClickListener
{
    public final AlertController alertController;

    public AlertButtonClickListener(AlertController alertController) {
        this.alertController = alertController;
    }

    @Override
    public void onClick(View v)
    {
        Message m = null;
        // The first matching branch wins. A matching view whose message is null sends nothing, but
        // the dismiss below still runs.
        if ((v == alertController.TU) && (alertController.VU != null))
        {
            // Message.obtain(Message) sends a copy, so the stored message remains usable on later
            // clicks.
            m = Message.obtain(alertController.VU);
        }
        else if ((v == alertController.XU) && (alertController.ZU != null))
        {
            m = Message.obtain(alertController.ZU);
        }
        else if ((v == alertController.aV) && (alertController.cV != null))
        {
            m = Message.obtain(alertController.cV);
        }

        if (m != null)
        {
            m.sendToTarget();
        }

        // Post a message so we dismiss after the above handlers are executed (1 = dismiss)
        alertController.mHandler.obtainMessage(1,
                alertController.sl).sendToTarget();
    }
}
