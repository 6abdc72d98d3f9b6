package cz.mivonex.memo;

import android.view.View;

public class SelectionClickListener implements View.OnClickListener {
    public final SelectionTypePicker owner;

    public SelectionClickListener(SelectionTypePicker picker) {
        this.owner = picker;
    }

    @Override
    public void onClick(View view) {
        // The clicked view needs an Integer tag under selection_type. A missing tag throws on
        // unboxing.
        this.owner.setSelectionType(((Integer) view.getTag(com.google.android.material.R.id.selection_type)).intValue());
    }
}
