/*
 * Holds a view and a rectangle so that invalidating just that region can be passed around as a
 * Runnable and run later by whatever executes it.
 */
package cz.mivonex.memo;

/**
 * Invalidates a region of the view.
 */
public class DeferredInvalidate implements Runnable
{
	public final CanvasView view;
	public final int left;
	public final int top;
	public final int right;
	public final int bottom;

	public DeferredInvalidate(CanvasView view, int left, int top, int right, int bottom)
	{
		this.view = view;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public void run()
	{
		view.invalidate(left, top, right, bottom);
	}
}
