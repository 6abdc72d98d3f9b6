package cz.mivonex.memo;

import android.view.View;

/**
 * Touch listener which shows and dismisses the popup of a menu host.
 */
public class PopupActionProvider extends ToolbarTouchListener
{
    /**
     * The host whose popup is shown and dismissed.
     */
    public final MenuHost menuHost;

	public PopupActionProvider(MenuHost menuHost, View source)
	{
		super(source);
		this.menuHost = menuHost;
	}

	/**
	 * The presenter is fetched from the host's popup window on every call rather than kept.
	 */
	@Override
	public ListPopup getListPresenter()
	{
		return menuHost.popupWindow.getListPresenter();
	}

	/**
	 * Open and close requests always report true after acting on the host.
	 */
	@Override
	public boolean onOpenRequested()
	{
		menuHost.show();
		return true;
	}

	@Override
	public boolean onCloseRequested()
	{
		menuHost.dismiss();
		return true;
	}
}
