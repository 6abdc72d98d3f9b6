/*
 * Rebuilds a MonthRange from a Parcel by reading three Month values and a date validator, then
 * handing them to the MonthRange constructor.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.os.Parcel;
import android.os.Parcelable;

public final class MonthRangeCreator implements Parcelable.Creator<MonthRange> {

	@NonNull
	@Override
	public MonthRange createFromParcel(@NonNull final Parcel parcel) {
		// Read in the order MonthRange.writeToParcel writes: start, end, current, validator.
		final Month start = parcel.readParcelable(Month.class.getClassLoader());
		final Month end = parcel.readParcelable(Month.class.getClassLoader());
		final Month current = parcel.readParcelable(Month.class.getClassLoader());
		final MonthRange.DateValidator validator = parcel.readParcelable(MonthRange.DateValidator.class.getClassLoader());
		// The constructor takes the validator before the current month, so its arguments are not
		// in parcel order.
		return new MonthRange(start, end, validator, current);
	}

	@NonNull
	@Override
	public MonthRange[] newArray(final int size) {
		return new MonthRange[size];
	}

}
