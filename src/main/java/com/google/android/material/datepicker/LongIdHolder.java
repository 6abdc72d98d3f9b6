/*
 * Holds at most one picked date as a nullable Long and serves it to a date picker through the
 * DateSelector contract. The field starts null; select and setSelectedDate store a value as given,
 * while setSelection passes a non-null value through UtcDates.canonicalYearMonthDay first.
 * getSelection, getSelectedDays, isSelectionComplete and the header string all read that one
 * field, so null means nothing is picked everywhere. onCreateTextInputView builds the typed-entry
 * view, seeds it from the field and attaches a watcher that receives this holder. The parcel
 * carries only the field.
 */
package com.google.android.material.datepicker;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.util.Pair;

import com.google.android.material.internal.ManufacturerUtils;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A selection holding a single date as a long.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LongIdHolder implements DateSelector<Long> {

	/**
	 * Null means no date is picked: getSelectedDays then returns an empty list and
	 * isSelectionComplete returns false.
	 */
	@Nullable public Long selectedDate;

	public LongIdHolder() {

	}

	private void clearSelection() {
		selectedDate = null;
	}

	/**
	 * Static entry that resets the given holder's field to null; a null holder throws
	 * NullPointerException.
	 */
	public static void clearSelectionOf(LongIdHolder holder) {
		holder.clearSelection();
	}

	/**
	 * Stores the date without canonicalizing it, unlike setSelection, and returns the same value,
	 * null included.
	 */
	public static Long setSelectedDate(LongIdHolder holder, Long date) {
		holder.selectedDate = date;
		return date;
	}

	@Nullable
	@Override
	public Long getSelection() {
		return selectedDate;
	}

	/**
	 * Creator the platform uses to rebuild holders from parcels; writeToParcel writes only the
	 * nullable date.
	 */
	public static final Parcelable.Creator<LongIdHolder> CREATOR =
			new LongIdHolderCreator();

	@NonNull
	@Override
	public String getSelectionDisplayString(@NonNull Context context) {
		Resources res = context.getResources();
		// With no date picked the unselected header string is returned; otherwise DateStrings
		// formats the date and it is inserted into the selected-header string.
		if (selectedDate == null) {
			return res.getString(R.string.mtrl_picker_date_header_unselected);
		}
		String formattedDate = DateStrings.getDateString(selectedDate);
		return res.getString(R.string.mtrl_picker_date_header_selected, formattedDate);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		// writeValue also handles null, so an empty selection is written as well as a picked one.
		dest.writeValue(selectedDate);
	}

	@Override
	public boolean isSelectionComplete() {
		return selectedDate != null;
	}

	@NonNull
	@Override
	public Collection<Pair<Long, Long>> getSelectedRanges() {
		// A single-date holder has no ranges, so a fresh empty list is returned on each call.
		return new ArrayList<>();
	}

	@Override
	public int getDefaultTitleResId() {
		return R.string.mtrl_picker_date_header_title;
	}

	/**
	 * Sets the selected date.
	 *
	 * @param selectedDate the selected date
	 */
	@Override
	public void select(long selectedDate) {
		// Stored as given; only setSelection canonicalizes the value.
		this.selectedDate = selectedDate;
	}

	@NonNull
	@Override
	public Collection<Long> getSelectedDays() {
		// A new list on each call, holding zero or one element.
		ArrayList<Long> selectedDates = new ArrayList<>();
		if (selectedDate != null) {
			selectedDates.add(selectedDate);
		}
		return selectedDates;
	}

	@Override
	public int getDefaultThemeResId(Context context) {
		// Resolution fails if the context's theme has no materialCalendarTheme attribute; the
		// picker class name is passed for that failure.
		return MaterialAttributes.resolveOrThrow(
				context, R.attr.materialCalendarTheme, MaterialDatePicker.class.getCanonicalName());
	}

	@Override
	public View onCreateTextInputView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root,
			@Nullable Bundle savedInstanceState,
			CalendarConstraints dateValidator,
			@NonNull OnSelectionChangedListener<Long> onSelectionChangedListener) {
		View root2 = inflater.inflate(R.layout.mtrl_picker_text_input_date, root, false);
		final TextInputLayout dateTextField = root2.findViewById(R.id.mtrl_picker_text_input_date);
		final EditText dateEditText = dateTextField.getEditText();
		if (ManufacturerUtils.isDateInputKeyboardMissingSeparatorCharacters()) {
			// Use a plain text keyboard on these devices
			dateEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		}
		// One format both renders the current date into the field and goes to the watcher for
		// parsing input, and the hint derived from it becomes the placeholder.
		SimpleDateFormat format = UtcDates.getTextInputFormat();
		final String formatString = UtcDates.getTextInputHint(root2.getResources(), format);
		dateTextField.setPlaceholderText(formatString);
		// The field is prefilled only when a date is picked; otherwise it stays empty and the
		// placeholder shows.
		if (selectedDate != null) {
			dateEditText.setText(format.format(selectedDate));
		}
		// Add a listener that handles changing input
		dateEditText.addTextChangedListener(new SelectedDateTextWatcher(this, formatString, format, dateTextField, dateValidator, onSelectionChangedListener));
		ViewUtils.requestFocusAndShowKeyboard(dateEditText);

		return root2;
	}

	@Override
	public void setSelection(@Nullable Long startValue) {
		// Null clears the selection; any other value goes through UtcDates.canonicalYearMonthDay
		// before it is stored.
		selectedDate = startValue == null ? null : UtcDates.canonicalYearMonthDay(startValue);
	}
}
