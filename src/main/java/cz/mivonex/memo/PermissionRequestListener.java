/*
 * Dialog button handler that asks the system for the single stored permission on behalf of the
 * startup activity, using a fixed request code, and logs the request; which button was pressed is
 * ignored.
 */
package cz.mivonex.memo;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final StartupActivity activity;

    public final String permission;

    public PermissionRequestListener(StartupActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                2001
        );
        Logger2.debug(this, "Permission requested %s", permission);
    }

}
