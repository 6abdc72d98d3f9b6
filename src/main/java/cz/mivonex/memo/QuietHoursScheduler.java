/*
 * Moves a requested time to at least two hours from now and into the window from 08:00 to before
 * 22:00, in the default time zone.
 */
package cz.mivonex.memo;

public class QuietHoursScheduler {
    public static final int START_HOUR = 8;
    public static final int END_HOUR = 22;
    public static final long MIN_DELAY_MILLIS = java.util.concurrent.TimeUnit.HOURS.toMillis(2);

    public static long nextAllowedTime(long requestedTimeMillis) {
        // For example, if it is now 13:00 and 14:00 is requested, the bound lifts the time to
        // 15:00, which is inside the window and returned as is.
        long bounded = Math.max(requestedTimeMillis, System.currentTimeMillis() + MIN_DELAY_MILLIS);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(bounded);
        int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        // For example, 05:30 becomes 08:00 the same day. Seconds and milliseconds are kept from
        // the bounded time.
        if (hour < START_HOUR) {
            calendar.set(java.util.Calendar.HOUR_OF_DAY, START_HOUR);
            calendar.set(java.util.Calendar.MINUTE, 0);
        } else if (hour >= END_HOUR) {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
            calendar.set(java.util.Calendar.HOUR_OF_DAY, START_HOUR);
            calendar.set(java.util.Calendar.MINUTE, 0);
        }
        return calendar.getTimeInMillis();
    }
}
