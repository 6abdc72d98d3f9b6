package cz.mivonex.memo;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Static checks that return booleans; most methods throw NullPointerException on a null argument
 * rather than returning false.
 */
public final class Validator {

    /**
     * Checks if an object is null.
     *
     * @param value The object to check.
     * @return true if the object is null, false otherwise.
     */
    public static boolean isNull(Object value) {
        return value == null;
    }

    /**
     * Checks if a string is blank.
     *
     * <p>A string is considered blank if it is null or consists only of whitespace characters.
     *
     * @param value The string to check.
     * @return true if the string is blank, false otherwise.
     */
    public static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }
        // Trim removes only characters up to U+0020, so a string of other Unicode spaces counts as
        // not blank here.
        return value.trim().isEmpty();
    }

    /**
     * Checks if a string is not blank.
     *
     * <p>A string is considered not blank if it is not null and does not consist solely of whitespace
     * characters.
     *
     * @param value The string to check.
     * @return true if the string is not blank, false otherwise.
     */
    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    /**
     * Checks if a number is an integral type (int, long, short, byte).
     *
     * @param number The number to check.
     * @return True if the number is an integral type, false otherwise.
     */
    public static boolean isIntegral(Number number) {
        return number instanceof Integer || number instanceof Long || number instanceof Short ||
                number instanceof Byte;
    }

    /**
     * Checks if a number is positive.
     *
     * @param number The number to check.
     * @return True if the number is positive, false otherwise.
     */
    public static boolean isPositive(Number number) {
        // Goes through doubleValue, so very large longs may lose precision near the boundary; NaN
        // is neither positive nor negative.
        return number.doubleValue() > 0;
    }

    /**
     * Checks if a number is negative.
     *
     * @param number The number to check.
     * @return True if the number is negative, false otherwise.
     */
    public static boolean isNegative(Number number) {
        return number.doubleValue() < 0;
    }

    /** Checks if a string is a valid boolean value (true or false, case-insensitive). */
    public static boolean isBoolean(String s) {
        return Boolean.TRUE.toString().equalsIgnoreCase(s)
                || Boolean.FALSE.toString().equalsIgnoreCase(s);
    }

    /** Checks if a string consists only of digits. Whitespace is allowed unless rejected. */
    public static boolean isDigits(String s, boolean rejectWhitespace) {
        // An empty string returns true, as do strings of only whitespace when rejectWhitespace is
        // false.
        for (char c : s.toCharArray()) {
            if (!Character.isDigit(c) && (rejectWhitespace || !Character.isWhitespace(c))) {
                return false;
            }
        }
        return true;
    }

    /** Checks if a string consists only of letters. Whitespace is allowed unless rejected. */
    public static boolean isLetters(String s, boolean rejectWhitespace) {
        for (char c : s.toCharArray()) {
            if (!Character.isLetter(c) && (rejectWhitespace || !Character.isWhitespace(c))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a string consists only of letters or digits. Whitespace is allowed unless rejected.
     */
    public static boolean isLettersOrDigits(String s, boolean rejectWhitespace) {
        for (char c : s.toCharArray()) {
            if (!Character.isLetterOrDigit(c) && (rejectWhitespace || !Character.isWhitespace(c))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a string contains any whitespace character.
     *
     * @param s The string to check.
     * @return True if the string contains whitespace, false otherwise.
     */
    public static boolean containsWhitespace(String s) {
        for (char c : s.toCharArray()) {
            if (Character.isWhitespace(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if a string is a valid identifier.
     *
     * <p>A valid identifier consists of letters, digits, underscores, dashes, or dots, and must start
     * with a letter.
     *
     * @param identifier The string to check.
     * @return true if the string is a valid identifier, false otherwise.
     */
    public static boolean isValidIdentifier(String identifier) {
        // Compiled again on every call; requires at least one leading letter, so "_a" and "1a"
        // fail.
        final String identifierPattern = "^[a-zA-Z]+[0-9a-zA-Z._-]*$";
        return Pattern.matches(identifierPattern, identifier);
    }

    /** Checks if a string has a valid email format. */
    public static boolean isValidEmail(String email) {
        // Top-level domain must be 2 to 4 letters, so an address ending in ".museum" is rejected.
        String emailRegex = "^[0-9a-zA-Z._%+-]+@[0-9a-zA-Z.-]+\\.[a-zA-Z]{2,4}$";
        return Pattern.matches(emailRegex, email);
    }

    /** Checks if the string can be parsed into an integer. */
    public static boolean isInteger(String s) {
        try {
            NumberFormats.parseTrimmedInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Checks if the given string represents a valid double.
     *
     * @param s The string to check.
     * @return true if the string is a valid double, false otherwise.
     */
    public static boolean isDouble(String s) {
        try {
            NumberFormats.parseDouble(s);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Check if a string contains a non-positive integer (0 or less).
     *
     * @param s                  The string to check.
     * @param zeroAllowed        Whether 0 is considered acceptable.
     */
    public static boolean isNonPositiveInt(String s, boolean zeroAllowed) {
        try {
            int value = NumberFormats.parseTrimmedInt(s);

            // Returns true only for negative values, or zero when zeroAllowed; unparsable input
            // gives false instead of throwing.
            return value < 0 || (zeroAllowed && value == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Check if a string contains a non-positive double (0.0 or less).
     *
     * @param s                  The string to check.
     * @param zeroAllowed        Whether 0.0 is considered acceptable.
     */
    public static boolean isNonPositiveDouble(String s, boolean zeroAllowed) {
        try {
            double value = NumberFormats.parseDouble(s);

            return value < 0 || (zeroAllowed && value == 0);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Check if a string contains a non-negative integer (0 or more).
     *
     * @param s                  The string to check.
     * @param zeroAllowed        Whether 0 is considered acceptable.
     */
    public static boolean isNonNegativeInt(String s, boolean zeroAllowed) {
        try {
            int value = NumberFormats.parseTrimmedInt(s);

            // Despite the name, zero counts only when zeroAllowed, so with false this checks for
            // strictly positive values.
            return value > 0 || (zeroAllowed && value == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Check if a string contains a non-negative double (0.0 or more).
     *
     * @param s                  The string to check.
     * @param zeroAllowed        Whether 0.0 is considered acceptable.
     */
    public static boolean isNonNegativeDouble(String s, boolean zeroAllowed) {
        try {
            double value = NumberFormats.parseDouble(s);

            // Unparsable text gives false; the result depends on whatever parsing rules
            // NumberFormats.parseDouble applies.
            return value > 0 || (zeroAllowed && value == 0.0);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Checks if a number is greater than or equal to a given value.
     *
     * @param number       The number to check.
     * @param greaterValue The value to compare against.
     * @return True if the number is greater than or equal to the given value.
     */
    public static boolean isGreaterThanOrEqual(Number number, double greaterValue) {
        return number.doubleValue() >= greaterValue;
    }

    /**
     * Checks if a number is less than or equal to a given value.
     *
     * @param number       The number to check.
     * @param lesserValue The value to compare against.
     * @return True if the number is less than or equal to the given value.
     */
    public static boolean isLessThanOrEqual(Number number, double lesserValue) {
        return number.doubleValue() <= lesserValue;
    }

    /**
     * Checks if a number is not equal to zero.
     *
     * @param number The number to check.
     * @return True if the number is not zero.
     */
    public static boolean isNonZero(Number number) {
        return number.doubleValue() != 0.0;
    }

    /**
     * Checks if a number is within a specified range (inclusive).
     *
     * @param number The number to check.
     * @param min    The minimum allowed value.
     * @param max    The maximum allowed value.
     * @return True if the number is within the specified range.
     */
    public static boolean isInRange(Number number, double min, double max) {
        return number.doubleValue() >= min && number.doubleValue() <= max;
    }

    /**
     * Checks if a string has a length equal to the specified exact length.
     *
     * @param text               The string to check.
     * @param requiredLength The exact length the string should have.
     * @return True if the string has the specified exact length.
     */
    public static boolean hasLength(String text, int requiredLength) {
        return hasLengthBetween(text, requiredLength, requiredLength);
    }

    /**
     * Checks if a string has a minimum length specified.
     *
     * @param text             The string to check.
     * @param requiredMinLength The minimum length the string should have.
     * @return True if the string has the specified minimum length.
     */
    public static boolean hasMinLength(String text, int requiredMinLength) {
        // Length is measured after trimming, so "  ab  " has length 2 for all length checks.
        int length = text.trim().length();
        return length >= requiredMinLength;
    }

    /**
     * Checks if a string has a maximum length specified.
     *
     * @param text             The string to check.
     * @param requiredMaxLength The maximum length the string should have.
     * @return True if the string has the specified maximum length.
     */
    public static boolean hasMaxLength(String text, int requiredMaxLength) {
        int length = text.trim().length();
        return length <= requiredMaxLength;
    }

    /**
     * Checks if a string has a length within the specified range (inclusive).
     *
     * @param text               The string to check.
     * @param minLength The minimum allowed length.
     * @param maxLength The maximum allowed length.
     * @return True if the string has a length within the specified range.
     */
    public static boolean hasLengthBetween(String text, int minLength, int maxLength) {
        int length = text.trim().length();
        return length >= minLength && length <= maxLength;
    }


    /**
     * Checks if a date is before another date.
     *
     * @param date     The date to check.
     * @param checkbox The date to compare against.
     * @return True if the date is before the other date.
     */
    public static boolean isBefore(Date date, Date checkbox) {
        return date.before(checkbox);
    }

    /**
     * Checks if a date is after another date.
     *
     * @param date     The date to check.
     * @param checkbox The date to compare against.
     * @return True if the date is after the other date.
     */
    public static boolean isAfter(Date date, Date checkbox) {
        return date.after(checkbox);
    }

    /**
     * Checks if a date is on or before another date.
     *
     * @param date        The date to check.
     * @param onOrBefore The date to compare against.
     * @return True if the date is on or before the other date.
     */
    public static boolean isOnOrBefore(Date date, Date onOrBefore) {
        // Date equality is to the millisecond, so "on" means the same instant, not the same
        // calendar day.
        return date.before(onOrBefore) || date.equals(onOrBefore);
    }

    /**
     * Checks if a date is on or after another date.
     *
     * @param date          The date to check.
     * @param onOrAfter The date to compare against.
     * @return True if the date is on or after the other date.
     */
    public static boolean isOnOrAfter(Date date, Date onOrAfter) {
        return date.after(onOrAfter) || date.equals(onOrAfter);
    }

    /**
     * Checks if an array index is valid.
     *
     * @param index The index to check.
     * @param array The array to check against.
     * @return True if the index is valid for the array.
     */
    public static boolean isValidIndex(int index, Object[] array) {
        int length = array.length;
        return index >= 0 && index < length;
    }

    /**
     * Checks if multiple array indices are valid.
     *
     * @param indices The indices to check.
     * @param array   The array to check against.
     * @return True if all indices are valid for the array.
     */
    public static boolean areValidIndices(int[] indices, Object[] array) {
        // A null index array gives false, while an empty one gives true because no index fails.
        if (indices == null) {
            return false;
        }
        for (int index : indices) {
            if (!isValidIndex(index, array)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if any index in an array of indices is valid.
     *
     * @param indices The array of indices to check.
     * @param array   The collection to check against.
     * @return True if at least one index is valid for the collection.
     */
    public static boolean containsValidIndex(Integer[] indices, Collection<?> array) {
        // Null or empty indices give false; a null element would throw when unboxed for
        // isValidCollectionIndex.
        if (indices == null) {
            return false;
        }
        for (Integer index : indices) {
            if (isValidCollectionIndex(index, array)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if multiple array indices are valid for a given collection.
     *
     * @param indices The indices to check.
     * @param collection The collection to check against.
     * @return True if all indices are valid for the collection.
     */
    public static boolean areValidCollectionIndices(int[] indices, Collection<?> collection) {
        if (indices == null) {
            return false;
        }
        for (int index : indices) {
            if (!isValidCollectionIndex(index, collection)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a given index is valid for a collection.
     *
     * @param index The index to check.
     * @param collection The collection to check against.
     * @return True if the index is valid for the collection.
     */
    public static boolean isValidCollectionIndex(int index, Collection<?> collection) {
        int size = collection.size();
        return index >= 0 && index < size;
    }

}
