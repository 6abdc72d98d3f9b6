/*
 * Renders each Item as a row with a checkbox, a title and a status icon, and tracks a per-position
 * array of checked states. Every getView call inflates a fresh row and attaches an
 * ItemCheckListener for that position. It then restores the checkbox from the array, hides the
 * status icon and posts a LearnStatusTintTask to the ListView, so the task runs on a later pass of
 * the UI thread.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.mivonex.memo.entity.element.Item;

import java.util.List;

public class ItemListAdapter extends ItemBaseAdapter implements CheckedItemsHolder {
    public final ListView listView;
    /**
     * Indexed by row position and sized from the item count at construction; any position at or
     * past its length throws ArrayIndexOutOfBoundsException.
     */
    public boolean[] checkedStates;

    public static final int COLOR_SLATE = Color.parseColor("#7B858B"); // gray
    public static final int COLOR_GOLD = Color.parseColor("#CCC24B"); // yellow
    public static final int COLOR_GREEN = Color.parseColor("#70B88D"); // green
    public static final int COLOR_PURPLE = Color.parseColor("#87618A"); // purple
    public static final int COLOR_BLUE = Color.parseColor("#466996"); // blue
    public static final int COLOR_RED = Color.parseColor("#BF5065"); // red

    public ItemListAdapter(BaseActivity host, ListView listView, List<Item> items) {
        super(host, items);
        this.listView = listView;
        this.checkedStates = new boolean[items.size()];
    }

    @Override
    public boolean[] getCheckedItems() {
        return checkedStates;
    }

    @Override
    public void setCheckedItems(boolean[] checkedStates) {
        this.checkedStates = checkedStates;
    }

    @Override
    public boolean setItemChecked(int position, boolean value) {
        if (this.checkedStates[position] != value) {
            this.checkedStates[position] = value;
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Unlike setItemChecked this does not call notifyDataSetChanged, so visible checkboxes show
     * their old state until the next refresh.
     */
    @Override
    public void clearCheckedItems() {
        for (int i = 0; i < checkedStates.length; ++i) {
            checkedStates[i] = false;
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(final int position, View in_view, @NonNull ViewGroup parent) {
        LayoutInflater inflater = host.getLayoutInflater();
        View view = inflater.inflate(R.layout.row_item, null);

        ViewHolder tag = new ViewHolder();

        CheckBox checkBox = view.findViewById(R.id.check_select);
        TextView textView = view.findViewById(R.id.text_itemName);
        ImageView imageView = view.findViewById(R.id.image_itemStatus);

        tag.checkBox = checkBox;
        tag.titleView = textView;
        tag.statusView = imageView;
        // The listener is attached before setChecked below, so restoring a stored value that
        // differs from the inflated default also reaches the listener.
        checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, position));

        view.setTag(tag);

        Item item = getItem(position);

        // A null item leaves the row with no title, checkbox tag or tint task.
        if (item == null) {
            return view;
        }

        tag = (ViewHolder) view.getTag();
        tag.titleView.setText(getLabelOf(item));

        CheckBox rowCheckBox = tag.checkBox;
        rowCheckBox.setTag(item);

        rowCheckBox.setChecked(checkedStates[position]);

        ImageView iv = tag.statusView;
        // Hidden here; the posted task receives the holder and is the only later code given access
        // to the icon.
        iv.setVisibility(View.INVISIBLE);
        LearnStatusTintTask learnStatusTintTask = new LearnStatusTintTask(this, item, tag);
        listView.post(learnStatusTintTask);

        return view;
    }

    static class ViewHolder {
        public CheckBox checkBox;
        public TextView titleView;
        public ImageView statusView;
    }
}
