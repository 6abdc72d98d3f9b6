/*
 * Date validator for MonthRange that accepts a date, in milliseconds, when it is at or after one
 * fixed point, and sends that point through a Parcel as a single long.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.os.Parcel;
import android.os.Parcelable;

/** Accepts the dates at or after a given point in time. */
public final class MinDateValidator implements MonthRange.DateValidator {

  public final long point;

  private MinDateValidator(long point) {
    this.point = point;
  }

  @NonNull
  public static MinDateValidator from(long point) {
    return new MinDateValidator(point);
  }

  @Override
  public boolean isValid(long date) {
    // Inclusive: with point 1000, a date of 1000 passes and 999 fails.
    return date >= point;
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hashCode both rest on the point alone, so two validators with the same point
    // are interchangeable.
    return o instanceof MinDateValidator && ((MinDateValidator) o).point == point;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(point);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parcel holds only the point, and CREATOR reads it back with readLong, so the two must
    // stay in step.
    dest.writeLong(point);
  }

  public static final Parcelable.Creator<MinDateValidator> CREATOR =
      new Parcelable.Creator<MinDateValidator>() {
        @NonNull
        @Override
        public MinDateValidator createFromParcel(@NonNull Parcel source) {
          return new MinDateValidator(source.readLong());
        }

        @NonNull
        @Override
        public MinDateValidator[] newArray(int size) {
          return new MinDateValidator[size];
        }
      };
}
