package cz.mivonex.memo;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date arithmetic in days.
 */
public final class DateUtils {

    /**
     * 86,400,000 ms. Every day counts as exactly this long, so a span across a daylight-saving
     * change is off by an hour.
     */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateUtils() {
    }

    /**
     * Days from {@code from} back to {@code to}, with the fraction; positive when {@code to} is earlier.
     */
    public static float daysBetween(Date from, Date to) {
        // Example: "from" 3 days and 12 hours after "to" gives 3.5. The float division keeps the
        // fraction.
        return (from.getTime() - to.getTime()) / (float) DAY_MILLIS;
    }

    /**
     * The date the given (fractional) number of days later; null stays null.
     */
    public static Date addDays(Date date, float days) {
        // The double keeps the product precise before rounding to whole milliseconds, e.g. 1.5
        // days adds 129,600,000 ms.
        return date != null ? new Date(date.getTime() + Math.round((double) days * DAY_MILLIS)) : null;
    }

    /**
     * Midnight of the same day in the default time zone.
     */
    public static Date truncateToDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Setting the day of week can land after "date". Stepping back a week keeps the result on or
     * before it, at the locale's first weekday.
     */
    public static Date startOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(truncateToDay(date));
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        if (calendar.getTime().after(date)) {
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
        }
        return calendar.getTime();
    }

    /**
     * Midnight of the first day of the month, in the default time zone.
     */
    public static Date startOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(truncateToDay(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * The instant as a calendar in UTC.
     */
    public static Calendar toCalendar(Date date) {
        // Fields read from this calendar are in UTC, not in the default zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        return calendar;
    }

    /**
     * The calendar's instant as a date (shown in the default time zone); null stays null.
     */
    public static Date convertToDefaultZone(Calendar calendar) {
        // A Date holds only the instant; the zone matters only when it is shown.
        return calendar != null ? calendar.getTime() : null;
    }
}
