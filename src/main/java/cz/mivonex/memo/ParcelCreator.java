/*
 * Parcelable.Creator that rebuilds Toolbar.SavedState from a Parcel and allocates typed arrays of
 * it, as Parcelable requires.
 */
package cz.mivonex.memo;

import androidx.appcompat.widget.Toolbar;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates Toolbar.SavedState from a Parcel.
 */
public class ParcelCreator implements
        Parcelable.Creator<Toolbar.SavedState> {

    @Override
    public Toolbar.SavedState createFromParcel(
            Parcel source) {
        return new Toolbar.SavedState(source);
    }

    @Override
    public Toolbar.SavedState[] newArray(int size) {
        // Array elements start as null for the caller to fill.
        return new Toolbar.SavedState[size];
    }
}
