/*
 * When run, finds the activity's standard list view and passes it to
 * TutorialHelper.showInListView, together with the ITEM_LIST_CHECK event and the check_select view
 * id.
 */
package cz.mivonex.memo;

import android.widget.ListView;

import cz.mivonex.memo.activity.item.ItemListActivity;

public class ItemListCheckTask implements Runnable {

    /** Attached activity. */
    public final ItemListActivity activity;

    /**
     * Constructor for ItemListCheckTask.
     * @param activity ItemListActivity
     */
    public ItemListCheckTask(final ItemListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cast expects the view with id android.R.id.list to be a ListView.
        final ListView listView = (ListView) activity.findViewById(android.R.id.list);
        TutorialHelper.showInListView(activity, listView, AnalyticsEvent.ITEM_LIST_CHECK, R.id.check_select);
    }
}
