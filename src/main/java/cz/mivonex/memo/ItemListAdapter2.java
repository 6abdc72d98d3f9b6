package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.mivonex.memo.entity.element.Item;

import java.util.List;

/**
 * Base for adapter showing single text view with item name.
 */
public class ItemListAdapter2 extends ItemBaseAdapter {

    /**
     * Creates new instance of the given activity.
     *
     * @param activity activity to use
     * @param items items to display
     */
    public ItemListAdapter2(BaseActivity activity, List<Item> items) {
        super(activity, items);
    }

    /**
     * Inflating with a null parent keeps the row layout from being attached here; the list
     * attaches it itself.
     */
    @SuppressLint("InflateParams")
    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        // A new row is created only when no recycled view is given; recycled rows already carry
        // their ViewHolder tag.
        if (view == null) {
            LayoutInflater mInflater = host.getLayoutInflater();
            view = mInflater.inflate(R.layout.row_learn_item, null);
            // Creates a ViewHolder and stores reference to the text view
            ViewHolder holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.text_itemName);
            view.setTag(holder);
        }

        Item item = getItem(position);
        // A null item leaves a recycled row showing its previous text, because nothing is reset.
        if (item == null) {
            return view;
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        String itemTitle = getLabelOf(item);

        holder.textView.setText(itemTitle);
        styleItemView(view, holder.textView, item);

        return view;
    }

    /**
     * Customizes look of the {@link android.widget.ListView list view} item representing {@link Item item}.
     *
     * @param itemView view for item annotation
     * @param textView view to show textual data
     * @param item item to show
     */
    public void styleItemView(View itemView, TextView textView, Item item) {
    }

    /**
     * The View holder for each row we show.
     */
    private static class ViewHolder {

        /**
         * Item text view.
         */
        public TextView textView;

    }

}
