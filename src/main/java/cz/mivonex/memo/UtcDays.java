package cz.mivonex.memo;

import java.util.Calendar;
import java.util.TimeZone;

/** Day arithmetic on UTC milliseconds. */
public final class UtcDays {

  private UtcDays() {
  }

  /** Returns the start (midnight UTC) of the day that contains {@code timeInMillis}. */
  public static long startOfDay(long timeInMillis) {
    // Fixed UTC makes the result independent of the device time zone: 90000000 gives 86400000.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    calendar.setTimeInMillis(timeInMillis);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }
}
