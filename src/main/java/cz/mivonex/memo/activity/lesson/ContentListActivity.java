package cz.mivonex.memo.activity.lesson;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.ContentCsvReader;
import cz.mivonex.memo.ContentRow;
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
        listView.setAdapter(new ArrayAdapter<ContentRow>(this, android.R.layout.simple_list_item_1, ContentCsvReader.readContent()));
    }
}
