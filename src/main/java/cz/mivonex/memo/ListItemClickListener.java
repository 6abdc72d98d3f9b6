/*
 * Forwards item clicks to the fragment's list click handler and casts the parent to ListView. Any
 * other AdapterView throws ClassCastException on click.
 */
package cz.mivonex.memo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
	
	public final BaseListFragment fragment;

	public ListItemClickListener(BaseListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.onListItemClick((ListView) parent, view, position, id);
	}

}
