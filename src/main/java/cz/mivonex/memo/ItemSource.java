/*
 * Callback receiving an id together with a Bundle of extra values.
 */
package cz.mivonex.memo;

import android.os.Bundle;

public interface ItemSource {
	void onReceive(long id, Bundle extras);
}
