package cz.mivonex.memo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Base fragment for list of items displayed in list.
 */
public abstract class BaseListFragment<T extends ListAdapter> extends ItemPagerBase {

	public static final String LIST_INIT_KEY = "LIST_INIT";
	
	public int choiceMode;
	/**
	 * Starts with no selection. onActivityCreated treats -1 as "nothing chosen yet" and only then
	 * selects the first item.
	 */
	public int selectedPosition = ListView.INVALID_POSITION;
	public T listAdapter;
	public ListView listView;

	/**
	 * Create list fragment with default list layout and given choice mode.
	 * 
	 * @param choiceMode choice mode
	 */
	public BaseListFragment(final int choiceMode) {
		this(android.R.layout.list_content, choiceMode);
	}

	/**
	 * Create list fragment with given layout and choice mode.
	 * 
	 * @param listViewLayoutId fragment layout
	 * @param choiceMode choice mode
	 */
	public BaseListFragment(final int listViewLayoutId, final int choiceMode) {
		super(listViewLayoutId);
		this.choiceMode = choiceMode;
	}
	
	/**
	 * Returns adapter used by fragment or null if none.
	 * 
	 * @return adapter
	 */
	public final T getListAdapter() {
		return listAdapter;
	}
	
	/**
	 * Returns list view used by fragment or null if none.
	 * 
	 * @return list view
	 */
	public final ListView getListView() {
		return listView;
	}
	
	@Override
	public final void setupView(final View view, final Bundle savedInstanceState) {
		// The layout must contain a list view with android.R.id.list, otherwise setup fails with
		// IllegalStateException.
		listView = (ListView) view.findViewById(android.R.id.list);
		if (listView == null) {
			throw new IllegalStateException("Fragment must contain list view with id: 'android.R.id.list'");
		}
		// An adapter set before the view existed is attached here, because setListAdapter attaches
		// only when listView is present.
		if (listAdapter != null) {
			listView.setAdapter(listAdapter);
		}
		listView.setChoiceMode(choiceMode);

		// The click listener is installed only for an active choice mode, so with CHOICE_MODE_NONE
		// clicks never reach onListItemClick.
		if (choiceMode != ListView.CHOICE_MODE_NONE) {
			listView.setOnItemClickListener(new ListItemClickListener(this));
		}
		onListViewReady(view, listView);
	}
	
	/**
	 * Called when created fragment view is ready to be used. Simiral to {@link #onViewCreated(View, Bundle)} but also listView is available.
	 * 
	 * @param view fragment view
	 * @param listView list view
	 */
	public abstract void onListViewReady(View view, ListView listView);

	/**
	 * Called when an item is clicked in list
	 * 
	 * @param listView source list
	 * @param view view clicked
	 * @param position position in list
	 * @param id item id
	 */
	public void onListItemClick(final ListView listView, final View view, final int position, final long id) {
		//set selection
		setSelectedPosition(position);
		
		//notify
		onItemSelected(getListAdapter().getItemId(position), createItemArgs(position));
	}

	public void onItemSelected(final long selectedItemId, final Bundle args) {
		callback.onPlayProgress(this, selectedItemId, args);
	}
	
	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Auto-selects position 0 only once, and only when the host is a BaseActivity2, the next
		// fragment is an ItemSource, the adapter is non-empty and nothing is selected.
		// LIST_INIT_KEY lets the receiver tell this apart from a user click.
		if (getActivity() instanceof BaseActivity2) {
			BaseActivity2 callbacks = getCallbacks();
			final BaseFragment nextFragment = callbacks.getNextFragment(this);
			
			//if there is an item source connected, send default selection
			if (nextFragment instanceof ItemSource) {
				if (listAdapter != null && listAdapter.getCount() > 0 && selectedPosition == -1) {
					//set as selected
					setSelectedPosition(0);
					
					//notify about selection
					long itemId = listAdapter.getItemId(selectedPosition);
					Bundle args = createItemArgs(selectedPosition);
					args.putBoolean(LIST_INIT_KEY, true);
					callbacks.notifySelected(nextFragment, itemId, args);
				}
			}
		}
		
	}
	
	/**
	 * Sets selected list item position. Set {@link ListView#INVALID_POSITION} for not selected (or no selection available). Scrolls to selected item.
	 * 
	 * @param position position
	 */
	public final void setSelectedPosition(final int position) {
		// The position is stored before the view is touched. For any valid position listView must
		// already exist, or this throws NullPointerException.
		this.selectedPosition = position;
		if (position != ListView.INVALID_POSITION) {
			if (listView.isActivated()) {
				listView.setActivated(true);
			}
			listView.requestFocusFromTouch();
			listView.setSelection(position);
		}
	}

	/**
	 * Returns selected list item position
	 * 
	 * @return position
	 */
	public final int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Create arguments for item on given position in list. By default empty bundle is created, override to add some data.
	 * 
	 * @param position position
	 * 
	 * @return bundle
	 */
	public Bundle createItemArgs(final int position) {
		// Must return a fresh mutable bundle, because onActivityCreated adds LIST_INIT_KEY to it.
		return new Bundle();
	}
	
	/**
	 * Sets list adapter. Does nothing if no view created.
	 * 
	 * @param listAdapter
	 */
	public final void setListAdapter(final T listAdapter) {
		this.listAdapter = listAdapter;
		if (listView != null) {
			listView.setAdapter(listAdapter);
		}
	}

}
