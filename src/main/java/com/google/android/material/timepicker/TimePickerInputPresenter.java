/*
 * Presents a time picker as two text inputs, hour and minute, with an optional AM/PM toggle, all
 * kept in step with a shared TimeModel. The constructor finds the input views, labels and tags
 * them, and installs validators and click handling. It then calls initialize, which attaches the
 * text watchers, writes the model's values into the fields and binds the key controller. Whenever
 * the fields are refreshed from the model, updateDisplay detaches the watchers first, so text set
 * from code does not reach them. Selection changes write time.selection and recheck the matching
 * input chip.
 */
package com.google.android.material.timepicker;

import androidx.annotation.ColorInt;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

import java.lang.reflect.Field;
import java.util.Locale;

public class TimePickerInputPresenter
implements TimePickerView.OnSelectionChange,
TimePickerPresenter {

  public final TextWatcher minuteWatcher;
  public final TextWatcher hourWatcher;

  public final ChipTextInputComboView minuteInput;
  public final ChipTextInputComboView hourInput;
  public final LinearLayout layout;
  public final TimePickerTextInputKeyController selectionHandler;
  public final EditText hourEditText;
  public final EditText minuteEditText;
  public final TimeModel time;
  public MaterialButtonToggleGroup toggle;

  public TimePickerInputPresenter(final LinearLayout layout, final TimeModel time) {
    this.minuteWatcher = new MinuteTextWatcher(this);
    this.hourWatcher = new HourTextWatcher(this);
    this.layout = layout;
    this.time = time;

    Resources resources = layout.getResources();
    minuteInput = layout.findViewById(R.id.material_minute_text_input);
    hourInput = layout.findViewById(R.id.material_hour_text_input);

    TextView minuteLabel = minuteInput.findViewById(R.id.material_label);
    TextView hourLabel = hourInput.findViewById(R.id.material_label);

    minuteLabel.setText(resources.getString(R.string.material_timepicker_minute));
    hourLabel.setText(resources.getString(R.string.material_timepicker_hour));

    // These tag values are the same numbers that refreshSelection and onSelectionChanged compare
    // time.selection against, so each input is tied to one selection value.
    minuteInput.setTag(R.id.selection_type, 12);
    hourInput.setTag(R.id.selection_type, 10);

    // The period toggle is only looked up and shown when time.format is 0; otherwise toggle stays
    // null and updatePeriodToggle returns early.
    if (time.format == 0) {
      setupPeriodToggle();
    }

    View.OnClickListener clickListener =
        new SelectionClickListener(this);

    hourInput.setOnClickListener(clickListener);
    minuteInput.setOnClickListener(clickListener);

    hourInput.addInputFilter(time.getHourInputValidator());
    minuteInput.addInputFilter(time.getMinuteInputValidator());

    // The edit texts must be assigned before initialize runs, because addTextWatchers attaches to
    // them.
    hourEditText = hourInput.getTextInput().getEditText();
    minuteEditText = minuteInput.getTextInput().getEditText();

    // Below Lollipop, both cursors are tinted with the theme's colorPrimary through
    // setCursorColor.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      int color = MaterialColors.getColor(layout, R.attr.colorPrimary);
      setCursorColor(hourEditText, color);
      setCursorColor(minuteEditText, color);
    }
    selectionHandler = new TimePickerTextInputKeyController(hourInput, minuteInput, time);
    hourInput.setChipDelegate(new ClickActionDelegate(layout.getContext(), R.string.material_hour_selection));
    minuteInput.setChipDelegate(new ClickActionDelegate(layout.getContext(), R.string.material_minute_selection));
    // Called last, after every field it uses has been set.
    initialize();
  }

  public static TimeModel getTime(TimePickerInputPresenter presenter) {
    return presenter.time;
  }

  private void addTextWatchers() {
    hourEditText.addTextChangedListener(hourWatcher);
    minuteEditText.addTextChangedListener(minuteWatcher);
  }

  private void removeTextWatchers() {
    hourEditText.removeTextChangedListener(hourWatcher);
    minuteEditText.removeTextChangedListener(minuteWatcher);
  }

  private void setupPeriodToggle() {
    toggle = layout.findViewById(R.id.material_clock_period_toggle);
    toggle.addOnButtonCheckedListener(
        new PeriodToggleListener(this));
    toggle.setVisibility(View.VISIBLE);
    updatePeriodToggle();
  }

  private void updatePeriodToggle() {
    if (toggle == null) {
      return;
    }

    // A period of 0 checks the AM button; any other value checks PM.
    toggle.check(time.period == 0
        ? R.id.material_clock_period_am_button
        : R.id.material_clock_period_pm_button);
  }

  public void refreshSelection() {
    minuteInput.setChecked(time.selection == 12);
    hourInput.setChecked(time.selection == 10);
  }

  public void clearCheck() {
    minuteInput.setChecked(false);
    hourInput.setChecked(false);
  }

  @Override
  public void hide() {
    // With no focused child there is no window token to hide the keyboard from, so only the layout
    // is hidden.
    View focusedChild = layout.getFocusedChild();
    if (focusedChild == null) {
      layout.setVisibility(View.GONE);
      return;
    }
    InputMethodManager imm = ContextCompat
        .getSystemService(layout.getContext(), InputMethodManager.class);
    if (imm != null) {
      imm.hideSoftInputFromWindow(focusedChild.getWindowToken(), 0);
    }
    layout.setVisibility(View.GONE);
  }

  @Override
  public void initialize() {
    addTextWatchers();
    updateDisplay(time);
    selectionHandler.bind();
  }

  @Override
  public void invalidate() {
    updateDisplay(time);
  }

  @Override
  public void onSelectionChanged(int selection) {
    time.selection = selection;
    minuteInput.setChecked(selection == 12);
    hourInput.setChecked(selection == 10);
    updatePeriodToggle();
  }

  @Override
  public void show() {
    layout.setVisibility(View.VISIBLE);
  }

  /**
   * Shows the values of {@code time} in the inputs.
   */
  private void updateDisplay(TimeModel time) {
    // Watchers come off before setText and go back on afterwards, so these updates from code are
    // not treated as user edits.
    removeTextWatchers();
    Locale locale = layout.getResources().getConfiguration().locale;
    // Both values are zero-padded to two digits in the configured locale, e.g. minute 5 becomes
    // "05".
    String minute = String.format(locale, "%02d", time.minute);
    String hour = String.format(locale, "%02d", time.getHourForDisplay());
    minuteInput.setText(minute);
    hourInput.setText(hour);
    addTextWatchers();
    updatePeriodToggle();
  }

  /**
   * Tints the text cursor by reading TextView's private cursor resource id and editor through
   * reflection, building a tinted drawable and storing it twice in the editor's cursor drawable
   * array. Any failure, such as a missing field, is caught and leaves the cursor as it was.
   */
  public static void setCursorColor(EditText view, @ColorInt int color) {
    try {
      Context context = view.getContext();
      // Get the cursor resource id
      Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
      field.setAccessible(true);
      int drawableResId = field.getInt(view);

      // Get the editor
      field = TextView.class.getDeclaredField("mEditor");
      field.setAccessible(true);
      Object editor = field.get(view);

      // Get the editor's cursor drawable field
      Field cursorField = editor.getClass().getDeclaredField("mCursorDrawable");
      cursorField.setAccessible(true);

      // Get the drawable and set a color filter
      Drawable drawable = AppCompatResources.getDrawable(context, drawableResId);
      drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      Drawable[] drawables = {drawable, drawable};

      // Set the drawables
      cursorField.set(editor, drawables);
    } catch (Throwable ignored) {
    }
  }
}
