package cz.mivonex.memo;

/**
 * Invalidates the view when run.
 */
public class ViewRefresher implements Runnable {

	public final ProgressView view;

	public ViewRefresher(ProgressView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Each run invalidates the same view given at construction.
		view.invalidate();
	}
}
