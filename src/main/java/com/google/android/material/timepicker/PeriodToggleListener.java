/*
 * Turns a check on the time picker's AM/PM toggle group into a period on the presenter's time. The
 * PM button gives period 1 and any other id gives 0. The isChecked flag is never read, so an
 * uncheck event also sets a period.
 */
package com.google.android.material.timepicker;

import com.google.android.material.button.MaterialButtonToggleGroup;

public class PeriodToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
   public final TimePickerInputPresenter presenter;

   public PeriodToggleListener(TimePickerInputPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
      int period = checkedId == com.google.android.material.R.id.material_clock_period_pm_button ? 1 : 0;
      TimePickerInputPresenter.getTime(presenter).setPeriod(period);
   }
}
