/*
 * Builds a new TextView for every row, both in the closed spinner and in the drop-down, instead of
 * reusing convertView. Entries that are null or empty show a bold-italic "?" in one color; other
 * entries show their own text in bold in another color. All rows use the text size given at
 * construction.
 */
package cz.mivonex.memo;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinnerPlaceholderAdapter extends ArrayAdapter<String> implements SpinnerAdapter {
    /**
     * A null entry in the list is shown as the placeholder.
     */
    public static final String EMPTY_VALUE = null;
    public static final String PLACEHOLDER = "?";

    public final List<String> entries;
    public final Context context;
    public float textSize;

    public SpinnerPlaceholderAdapter(Context context, List<String> objects, float textSize) {
        super(context, R.layout.spinner_item, objects);
        this.entries = objects;
        this.context = context;
        this.textSize = textSize;
    }

    @NonNull
    private View createView(int position, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            // Stops with an exception rather than returning null, since getView is declared never
            // to return null.
            throw new IllegalStateException("Layout inflater is not available");
        }

        // attachToRoot is false because the adapter's caller adds the row to its parent; the
        // parent still supplies layout params.
        TextView view = (TextView) inflater.inflate(R.layout.spinner_item, parent, false);
        String item = entries.get(position);
        // The one-argument setTextSize uses scaled pixels, so textSize is read as sp.
        view.setTextSize(textSize);
        if (TextUtils.isNullOrEmpty(item)) {
            view.setText(PLACEHOLDER);
            view.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            view.setTypeface(null, Typeface.BOLD_ITALIC);
        } else {
            view.setText(item);
            view.setTextColor(ContextCompat.getColor(context, R.color.text_highlighted));
            view.setTypeface(null, Typeface.BOLD);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return createView(position, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createView(position, parent);
    }
}
