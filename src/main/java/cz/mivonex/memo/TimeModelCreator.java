/*
 * Rebuilds TimeModel instances from a Parcel through TimeModel's Parcel constructor, and allocates
 * arrays whose slots all start null.
 */
package cz.mivonex.memo;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeModelCreator implements Parcelable.Creator<TimeModel> {
    @Override
    public TimeModel createFromParcel(Parcel in) {
        return new TimeModel(in);
    }

    @Override
    public TimeModel[] newArray(int size) {
        return new TimeModel[size];
    }
}
