/*
 * Runnable that marks the given ToggleDrawable as toggled and then asks it to redraw itself.
 */
package cz.mivonex.memo;

public class InvalidateRunnable implements Runnable
{
	public final ToggleDrawable toggleDrawable;

	public InvalidateRunnable(ToggleDrawable drawable)
	{
		this.toggleDrawable = drawable;
	}

	@Override
	public void run()
	{
		toggleDrawable.setToggled(true);
		toggleDrawable.invalidateSelf();
	}
}
