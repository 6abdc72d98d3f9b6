/*
 * Closes the app's screens when the dialog's positive button is pressed; other buttons do nothing
 * here.
 */
package cz.mivonex.memo;

import android.content.DialogInterface;
import android.content.Intent;

import cz.mivonex.memo.activity.main.ExitActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {

    public final MainMenuBaseActivity activity;


    public ExitDialogClickListener(MainMenuBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE: {
              Intent intent = new Intent(activity.getApplicationContext(), ExitActivity.class);
              // ExitActivity is started before finishAffinity finishes the calling activity and
              // the activities below it in its task that share its affinity.
              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              activity.startActivity(intent);
              activity.finishAffinity();
              break;
          }
        }
    }

}
