package cz.mivonex.memo;

import android.app.Activity;

/**
 * A fragment whose selection opens another activity when no neighbour pane shows it.
 */
public interface ItemDetailLauncher {

    /**
     * The activity that the selection starts when no other pane can show it.
     */
    Class<? extends Activity> getTargetClass();
}
