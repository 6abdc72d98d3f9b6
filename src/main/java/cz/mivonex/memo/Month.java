package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.TimeZone;

/** A calendar month in UTC, identified by its year and zero-based month index. */
public final class Month implements Comparable<Month>, Parcelable {

  public final int year;
  /** Zero-based, as in {@link Calendar#MONTH}. */
  public final int month;
  public final int daysInMonth;
  /** Start of the first day of the month, in UTC milliseconds. */
  public final long timeInMillis;

  private Month(int year, int month) {
    Calendar calendar = utcCalendar();
    // clear() in utcCalendar zeroed the time, so timeInMillis is exactly midnight UTC of day 1.
    // set is lenient, so of(2023, 12) rolls over to January 2024, which is why year and month are
    // read back.
    calendar.set(year, month, 1);
    this.year = calendar.get(Calendar.YEAR);
    this.month = calendar.get(Calendar.MONTH);
    this.daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    this.timeInMillis = calendar.getTimeInMillis();
  }

  private static Calendar utcCalendar() {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    calendar.clear();
    return calendar;
  }

  /** Returns the month of the given year; {@code month} is zero-based. */
  @NonNull
  public static Month of(int year, int month) {
    return new Month(year, month);
  }

  /** Returns the month that contains the given UTC time. */
  @NonNull
  public static Month create(long timeInMillis) {
    // This calendar is not cleared, but the constructor rebuilds from year and month only, so the
    // time of day is dropped.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    calendar.setTimeInMillis(timeInMillis);
    return new Month(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
  }

  /** Returns the number of months from this month to {@code other}; negative if other is earlier. */
  public int monthsUntil(@NonNull Month other) {
    // Only calendar months are counted; from March 2024 to January 2025 gives (2025 - 2024) * 12 +
    // (0 - 2) = 10.
    return (other.year - year) * 12 + (other.month - month);
  }

  /** Returns the start of the given one-based day of this month, in UTC milliseconds. */
  public long getDayInMillis(int day) {
    // Starting from the month start keeps midnight UTC. day is lenient, so 0 gives the last day of
    // the previous month.
    Calendar calendar = utcCalendar();
    calendar.setTimeInMillis(timeInMillis);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    return calendar.getTimeInMillis();
  }

  @Override
  public int compareTo(@NonNull Month other) {
    // Ordering by start time agrees with equals, since each year and month has one start.
    return Long.compare(timeInMillis, other.timeInMillis);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Month)) {
      return false;
    }
    Month that = (Month) o;
    return year == that.year && month == that.month;
  }

  @Override
  public int hashCode() {
    // The hash is unique per month; March 2024 gives 2024 * 12 + 2 = 24290.
    return year * 12 + month;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only year and month are written. CREATOR rebuilds the rest through Month.of, so the order
    // must stay year, then month.
    dest.writeInt(year);
    dest.writeInt(month);
  }

  public static final Creator<Month> CREATOR = new Creator<Month>() {
    @NonNull
    @Override
    public Month createFromParcel(@NonNull Parcel source) {
      int year = source.readInt();
      int month = source.readInt();
      return Month.of(year, month);
    }

    @NonNull
    @Override
    public Month[] newArray(int size) {
      return new Month[size];
    }
  };
}
