/*
 * Rebuilds a ParcelableSparseBooleanArray from a parcel holding a size, then an int array of keys,
 * then a boolean array of values.
 */
package cz.mivonex.memo;

import com.google.android.material.internal.ParcelableSparseBooleanArray;
import androidx.annotation.NonNull;
import android.os.Parcel;
import android.os.Parcelable;

public final class SparseBooleanArrayCreator implements Parcelable.Creator<ParcelableSparseBooleanArray> {
    @Override
    @NonNull
    public ParcelableSparseBooleanArray createFromParcel(@NonNull Parcel parcel) {
        final int size = parcel.readInt();
        ParcelableSparseBooleanArray sparseArray = new ParcelableSparseBooleanArray(size);
        int[] keys = new int[size];
        boolean[] values = new boolean[size];
        // These reads need arrays of the written length, so the size read first must match both
        // arrays or Parcel throws.
        parcel.readIntArray(keys);
        parcel.readBooleanArray(values);
        for (int i = 0; i < size; i++) {
            sparseArray.put(keys[i], values[i]);
        }
        return sparseArray;
    }

    @Override
    @NonNull
    public ParcelableSparseBooleanArray[] newArray(int size) {
        return new ParcelableSparseBooleanArray[size];
    }
}
