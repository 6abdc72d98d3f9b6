/*
 * Formats and parses dates with fixed SimpleDateFormat patterns, mapping a null date to the empty
 * NOT_DEFINED string and back. Each call builds a new SimpleDateFormat, so the default locale and
 * time zone apply.
 */
package cz.mivonex.memo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility class for format dates.
 */
public final class DateFormatter {

    public static final String TIME_SECONDS = "HH:mm:ss";
    public static final String TIME_MINUTES = "HH:mm";
    public static final String DATE_TIME_SECONDS = "dd.MM.yyyy HH:mm:ss";
    public static final String DATE_TIME_MINUTES = "dd.MM.yyyy HH:mm";
    public static final String DATE_FORMAT = "dd.MM.yyyy";
    public static final String NOT_DEFINED = "";

    public static String formatDateTimeMinutes(Date date) {
        return formatDate(date, DATE_TIME_MINUTES);
    }

    public static String formatDateTimeSeconds(Date date) {
        return formatDate(date, DATE_TIME_SECONDS);
    }

    public static String formatTimeMinutes(Date date) {
        return formatDate(date, TIME_MINUTES);
    }

    public static String formatTimeSeconds(Date date) {
        return formatDate(date, TIME_SECONDS);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DATE_FORMAT);
    }

    /**
     * Null or empty input returns null. Otherwise the text is tried with the full
     * date-time-with-seconds pattern first, then with the date-only pattern. DateFormat.parse
     * ignores trailing text, so a value with minutes but no seconds keeps only its date part. Text
     * matching neither pattern throws the ParseException from the second attempt.
     */
    public static Date parseDate(String value) throws ParseException {
        if (value == null || value.equals(NOT_DEFINED)) {
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat(DATE_TIME_SECONDS);
        try {
            return dateFormat.parse(value);
        } catch (ParseException ex) {
            return new SimpleDateFormat(DATE_FORMAT).parse(value);
        }
    }

    public static String formatDate(Date date, String format) {
        // A null date always formats as the empty string, whatever the pattern.
        if (date == null) {
            return NOT_DEFINED;
        }
        DateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }
}
