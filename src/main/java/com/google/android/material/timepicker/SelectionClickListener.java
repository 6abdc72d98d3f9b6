/*
 * Passes the Integer stored under the selection_type tag of the clicked view to the presenter's
 * onSelectionChanged. Every clickable view must carry that tag.
 */
package com.google.android.material.timepicker;

import android.view.View;

public class SelectionClickListener implements View.OnClickListener {
    public final TimePickerInputPresenter owner;

    public SelectionClickListener(TimePickerInputPresenter picker) {
        this.owner = picker;
    }

    @Override
    public void onClick(View view) {
        this.owner.onSelectionChanged(((Integer) view.getTag(com.google.android.material.R.id.selection_type)).intValue());
    }
}
