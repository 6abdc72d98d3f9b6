package androidx.appcompat.widget;

import android.view.View;

import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * Touch listener which shows and dismisses the popup of a menu host.
 */
public class PopupActionProvider extends ForwardingListener
{
    /**
     * The host whose popup is shown and dismissed.
     */
    public final PopupMenu menuHost;

	public PopupActionProvider(PopupMenu menuHost, View source)
	{
		super(source);
		this.menuHost = menuHost;
	}

	/**
	 * The presenter is fetched from the host's popup window on every call rather than kept.
	 */
	@Override
	public ShowableListMenu getPopup()
	{
		return menuHost.mPopup.getPopup();
	}

	/**
	 * Open and close requests always report true after acting on the host.
	 */
	@Override
	public boolean onForwardingStarted()
	{
		menuHost.show();
		return true;
	}

	@Override
	public boolean onForwardingStopped()
	{
		menuHost.dismiss();
		return true;
	}
}
