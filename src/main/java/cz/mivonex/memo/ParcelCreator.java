package cz.mivonex.memo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates ActionToolbar.ParcelableState from a Parcel.
 */
public class ParcelCreator implements
        Parcelable.Creator<ActionToolbar.ParcelableState> {

    @Override
    public ActionToolbar.ParcelableState createFromParcel(
            Parcel source) {
        // The constructor must read values in the same order they were written to the Parcel.
        return new ActionToolbar.ParcelableState(source);
    }

    @Override
    public ActionToolbar.ParcelableState[] newArray(int size) {
        return new ActionToolbar.ParcelableState[size];
    }
}
