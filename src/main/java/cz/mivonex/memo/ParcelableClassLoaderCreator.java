/*
 * Parcelable creator for ParcelableState: the class-loader variant passes the loader through, the
 * plain variant passes null, and newArray returns an array of null slots of the requested size.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableClassLoaderCreator implements Parcelable.ClassLoaderCreator<ParcelableState> {
	@NonNull
	@Override
	public ParcelableState[] newArray(int size) {
		return new ParcelableState[size];
	}

	@NonNull
	@Override
	public ParcelableState createFromParcel(@NonNull Parcel in, ClassLoader loader) {
		return new ParcelableState(in, loader);
	}

	@Nullable
	@Override
	public ParcelableState createFromParcel(@NonNull Parcel in) {
		return new ParcelableState(in, null);
	}
}
