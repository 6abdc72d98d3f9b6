/*
 * Rebuilds LongIdHolder objects from a Parcel by reading one nullable Long as the selected date,
 * and allocates typed arrays of them.
 */
package com.google.android.material.datepicker;

import androidx.annotation.NonNull;
import android.os.Parcel;
import android.os.Parcelable;

public final class LongIdHolderCreator implements Parcelable.Creator<LongIdHolder> {

	@NonNull
	@Override
	public LongIdHolder createFromParcel(@NonNull final Parcel parcel) {
		final LongIdHolder holder = new LongIdHolder();
		// readValue gives back null when null was written, and the cast to Long does not unbox, so
		// the selected date can come back as null.
		LongIdHolder.setSelectedDate(holder, (Long)parcel.readValue(Long.class.getClassLoader()));
		return holder;
	}

	@NonNull
	@Override
	public LongIdHolder[] newArray(final int size) {
		return new LongIdHolder[size];
	}

}
