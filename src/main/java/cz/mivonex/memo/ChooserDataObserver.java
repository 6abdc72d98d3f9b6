/*
 * Relays an observed data set's changes to the chooser view's adapter: onChanged becomes
 * notifyDataSetChanged and onInvalidated becomes notifyDataSetInvalidated, each after the base
 * DataSetObserver call.
 */
package cz.mivonex.memo;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ActivityChooserView;

public class ChooserDataObserver extends DataSetObserver
{

    /**
     * The view whose adapter is notified about data changes.
     */
    public final ActivityChooserView activityChooserView;
    
	public ChooserDataObserver(ActivityChooserView activityChooserView)
	{
		this.activityChooserView = activityChooserView;
	}
    @Override
    public void onChanged()
    {
        super.onChanged();
        activityChooserView.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated()
    {
        super.onInvalidated();
        activityChooserView.mAdapter.notifyDataSetInvalidated();
    }

}
