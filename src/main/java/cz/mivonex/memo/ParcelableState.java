/*
 * Saved view state restored from a Parcel by AbsSavedState.
 */
package cz.mivonex.memo;

import android.os.Parcel;
import androidx.customview.view.AbsSavedState;

public class ParcelableState extends AbsSavedState {
    public ParcelableState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
