package cz.mivonex.memo;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * It NumberFormat wrapper that resolves null values.
 */
public final class LocaleNumberFormatter {
    /**
     * Returned by formatNumber in place of a null value.
     */
    public static final String NOT_DEFINED = "---";

    public final Locale locale;

    /**
     * Constructor of NumberFormat wrapper class.
     *
     * @param locale Locale
     */
    public LocaleNumberFormatter(final Locale locale) {
        super();
        this.locale = locale;
    }

    /**
     * Format the given decimal number using NumberFormat class.
     *
     * @param value       Number (or null)
     * @param fixedDigits Integer (defines number of digits after decimal) or null (when undefined number of digits)
     * @return String (formated number if is non-null value or '---')
     */
    public String formatNumber(final Number value, final Integer fixedDigits) {
        if (value == null) {
            return NOT_DEFINED;
        } else {
            // A new NumberFormat is made per call because NumberFormat instances are not
            // thread-safe.
            final NumberFormat numberInstance = NumberFormat.getNumberInstance(locale);
            // Setting min and max to the same count fixes the fraction digits, with rounding or
            // zero padding.
            if (fixedDigits != null) {
                numberInstance.setMinimumFractionDigits(fixedDigits);
                numberInstance.setMaximumFractionDigits(fixedDigits);
            }
            return numberInstance.format(value);
        }
    }

    /**
     * Parse string as number.
     *
     * @param value String
     * @return Number
     * @throws ParseException Error while parsing
     */
    public Number parseNumber(final String value) throws ParseException {
        // Spaces are removed before parsing so grouped input like "1 234" parses; only the ASCII
        // space is stripped. A null value throws NullPointerException.
        return NumberFormat.getNumberInstance(locale).parse(value.replace(" ", ""));
    }

    /**
     * Format double without any fraction digits restriction.
     *
     * @param value Number
     * @return String
     * @see #formatNumber(Number, Integer)
     */
    public String formatWithDefaultDigits(Number value) {
        return formatNumber(value, null);
    }

    /**
     * Parse string as double.
     *
     * @param value String
     * @return Double
     * @throws ParseException Error while parsing
     */
    public double parseDouble(String value) throws ParseException {
        return parseNumber(value).doubleValue();
    }
}
