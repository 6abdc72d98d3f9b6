package cz.mivonex.memo;

import androidx.annotation.NonNull;
/**
 * An interface to format float values as text.
 */
public interface ValueFormatter
{
    /**
     * Formats the given value to a String.
     *
     * @param value the value to be formatted
     * @return the formatted text
     */
    @NonNull
    String formatValue(float value);

    /**
     * Level constants from 0 to 2; formatValue does not read them.
     */
    int ZERO_LEVEL = 0;
    int ONE_LEVEL = 1;
    int TWO_LEVEL = 2;
}
