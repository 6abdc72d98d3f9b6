/*
 * Date-text watcher for one field of a DateRangeSelector. When the typed date validates, it passes
 * the parsed value, which may be null, to DateRangeSelector.a. When validation resets, it passes
 * null instead. In both cases it then calls DateRangeSelector.a again with both range layouts and
 * the callback, always after the date call, so that second call runs once the new value has been
 * handed over.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

public class DateRangeSelectionListener extends DateTextWatcher {

    public final DateRangeSelector owner;

    public final TextInputLayout startLayout;

    public final TextInputLayout endLayout;

    public final SelectionListener callback;

    public DateRangeSelectionListener(final DateRangeSelector owner, final String inputFormat,
                                      final DateFormat inputFormatter, final TextInputLayout dateLayout,
                                       final MonthRange monthRange,
                                      final TextInputLayout startLayout, final TextInputLayout endLayout, final SelectionListener callback) {
        super(inputFormat, inputFormatter, dateLayout, monthRange);
        this.owner = owner;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
        this.callback = callback;
    }

    @Override
    public void onDateValid(@Nullable Long selectedDate) {
        DateRangeSelector.a(owner, selectedDate);
        DateRangeSelector.a(owner, startLayout, endLayout, callback);
    }

    @Override
    public void onValidationReset() {
        // A reset hands over null, the same as a valid but empty date.
        DateRangeSelector.a(owner, null);
        DateRangeSelector.a(owner, startLayout, endLayout, callback);
    }
}
