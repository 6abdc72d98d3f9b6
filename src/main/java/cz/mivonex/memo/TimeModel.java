/*
 * Parcelable time-of-day state for a picker. hour is held on a 24-hour scale, period is 0 below 12
 * and 1 from 12, and format 1 selects 24-hour display. getDisplayHour converts to a 12-hour
 * display when needed, and setHour and setPeriod keep hour and period consistent. Only hour,
 * minute, selection and format go into the Parcel; period is recomputed on reading.
 */
package cz.mivonex.memo;

import androidx.annotation.IntRange;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

public class TimeModel implements Parcelable {
  public final int format;
  public int hour;
  public int minute;
  public int period;
  public int selection;
  public final IntRangeInputFilter hours;
  public final IntRangeInputFilter minutes;
  public static final String TWO_DIGIT_FORMAT = "%02d";
  public static final String DIGIT_FORMAT = "%d";
  public static final Parcelable.Creator<TimeModel> CREATOR = new TimeModelCreator();

  public TimeModel() {
    this(0);
  }

  public static String formatTwoDigits(Resources res, CharSequence num) {
    return formatNumber(res, num, "%02d");
  }

  public int getDisplayHour() {
    // In 12-hour mode 0 and 12 display as 12, and hour 15 with period 1 displays as 3.
    if (format == 1) {
      return hour % 24;
    }
    if (hour % 12 == 0) {
      return 12;
    }

    return period == 1 ? hour - 12 : hour;
  }

  public IntRangeInputFilter getHours() {
    return hours;
  }

  public IntRangeInputFilter getMinutes() {
    return minutes;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof TimeModel)) {
      return false;
    }
    TimeModel d = (TimeModel)o;

    // Period is not compared because it derives from hour; hashCode uses the same four fields.
    return hour == d.hour && minute == d.minute && format == d.format && selection == d.selection;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] { Integer.valueOf(format), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(selection) });
  }

  public void setHour(int hour) {
    if (format == 1) {
      this.hour = hour;
    } else {
      // The 12-hour input is reduced modulo 12 and shifted by the current period; with period 1,
      // setHour(3) stores 15 and setHour(12) stores 12.
      this.hour = hour % 12 + (period == 1 ? 12 : 0);
    }
  }

  public void setMinute(@IntRange(from=0L, to=60L) int minute) {
    // 60 wraps to 0.
    this.minute = (minute % 60);
  }

  public void setHourWithPeriod(int hour) {
    // Takes a 24-hour value and derives the period from it; 18 sets period 1.
    period = periodOf(hour);
    this.hour = hour;
  }

  public void setPeriod(int newPeriod) {
    if (newPeriod != period) {
      period = newPeriod;
      // Switching to 1 adds 12 below noon (9 becomes 21); switching to 0 subtracts 12 (21 becomes
      // 9); the same period is a no-op.
      if ((hour < 12) && (period == 1)) {
        hour += 12;
      } else if ((hour >= 12) && (period == 0)) {
        hour -= 12;
      }
    } 
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor reads the four values back in exactly this order.
    dest.writeInt(hour);
    dest.writeInt(minute);
    dest.writeInt(selection);
    dest.writeInt(format);
  }

  public TimeModel(int format) {
    this(0, 0, 10, format);
  }

  public static String formatNumber(Resources res, CharSequence num, String formatString) {
    // num must parse as an int or NumberFormatException is thrown; digits are then formatted in
    // the configuration's locale, so "7" with "%02d" gives "07".
    Locale defaultLocale = res.getConfiguration().locale;

    return String.format(defaultLocale, formatString, new Object[] { Integer.valueOf(Integer.parseInt(String.valueOf(num))) });
  }

  public TimeModel(int hour, int minute, int selection, int format) {
    this.hour = hour;
    this.minute = minute;
    this.selection = selection;
    this.format = format;
    period = periodOf(hour);
    // Built once per instance: the minute filter gets 59, and the hour filter gets 24 in format 1
    // and 12 otherwise.
    minutes = new IntRangeInputFilter(59);
    hours = new IntRangeInputFilter(format == 1 ? 24 : 12);
  }

  public TimeModel(Parcel in) {
    this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
  }

  public static int periodOf(int hour) {
    return hour >= 12 ? 1 : 0;
  }
}
