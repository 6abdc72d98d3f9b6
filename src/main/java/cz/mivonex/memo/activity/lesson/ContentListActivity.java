/*
 * Shows the rows returned by ContentCsvReader.readContent in a ListView through an adapter with
 * two view types. onInitialize builds the adapter once, and the adapter then decides per row which
 * view to produce: plain ContentRow entries use the stock one-line layout of ArrayAdapter, and
 * LessonContentRow entries use a custom row layout with four text fields. Keeping the two kinds as
 * separate view types stops the ListView from handing a recycled stock row to a lesson row, or the
 * other way round.
 */
package cz.mivonex.memo.activity.lesson;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.ContentCsvReader;
import cz.mivonex.memo.ContentRow;
import cz.mivonex.memo.LessonContentRow;
import cz.mivonex.memo.R;

/**
 * Preview of the content the application ships with, read from content.csv.
 */
public class ContentListActivity extends BaseActivity {

    public ContentListActivity() {
        super(R.layout.activity_content_list);
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        ListView listView = (ListView) findViewById(android.R.id.list);
        // The rows are read once here, so rows added to the CSV later only appear when the
        // activity is initialized again.
        listView.setAdapter(new ContentRowAdapter(this, ContentCsvReader.readContent()));
    }

    /**
     * Headings as plain text rows, lessons with their subject, item count and examples.
     */
    static class ContentRowAdapter extends ArrayAdapter<ContentRow> {

        ContentRowAdapter(Context context, List<ContentRow> rows) {
            super(context, android.R.layout.simple_list_item_1, rows);
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns (0 and 1), because ListView recycles
            // views only within one type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: a heading row is not a LessonContentRow, so it gets type 0 and the stock
            // layout.
            return getItem(position) instanceof LessonContentRow ? 1 : 0;
        }

        @NonNull
        @Override
        public View getView(int position, View view, @NonNull ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                // ArrayAdapter's own view: a simple_list_item_1 row with the row's toString text.
                return super.getView(position, view, parent);
            }
            if (view == null) {
                // A non-null view here is a recycled lesson row, because type 1 views are only
                // reused for type 1 positions.
                view = LayoutInflater.from(getContext()).inflate(R.layout.row_content_lesson, parent, false);
            }
            // The cast holds because type 1 is only returned for LessonContentRow.
            LessonContentRow row = (LessonContentRow) getItem(position);
            ((TextView) view.findViewById(R.id.text_lessonName)).setText(row.getLesson());
            ((TextView) view.findViewById(R.id.text_subject)).setText(row.getSubject());
            ((TextView) view.findViewById(R.id.text_itemCount)).setText(row.getItemCount());
            ((TextView) view.findViewById(R.id.text_examples)).setText(row.getExamples());
            return view;
        }
    }
}
