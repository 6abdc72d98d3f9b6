/*
 * Turns an AdapterView item click into a search view callback that receives only the clicked
 * position and ignores the clicked view and row id.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;


public class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchView searchView;

    public SearchItemClickListener(SearchView s) {
        this.searchView=s;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The second and third arguments are fixed at zero and null, so every click reaches the
        // search view in the same form.
        searchView.onItemClicked(i,0,null);
    }
}
