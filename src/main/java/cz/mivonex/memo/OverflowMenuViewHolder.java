/*
 * Touch listener bound to the overflow button that works through the owner's ActionToolbar. It
 * exposes the popup of the toolbar's overflow presenter, or null when there is no presenter.
 * Showing always opens the overflow menu, and hiding is refused while a show is still pending.
 */
package cz.mivonex.memo;

import android.view.View;

/**
 * Handles open/close gestures for the overflow button.
 */
public class OverflowMenuViewHolder extends ToolbarTouchListener
{

	public final ActionToolbar.ToolbarCallback owner;
	public final ActionToolbar toolbar;

	public OverflowMenuViewHolder(ActionToolbar.ToolbarCallback owner, View overflowButton, ActionToolbar toolbar)
	{
		super(overflowButton);
		this.owner = owner;
		this.toolbar = toolbar;
	}

	@Override
	public ListPopup getMenuPresenter()
	{
		OverflowPresenter actionMenuPresenter = owner.actionToolbar.overflowPresenter;
		return actionMenuPresenter == null ? null : actionMenuPresenter.getPopup();
	}

	@Override
	public boolean showOverflow()
	{
		owner.actionToolbar.showOverflowMenu();
		return true;
	}

	@Override
	public boolean hideOverflow()
	{
		if (owner.actionToolbar.pendingShow != null)
		{
			return false;
		}
		owner.actionToolbar.hideOverflowMenu();
		return true;
	}
}
