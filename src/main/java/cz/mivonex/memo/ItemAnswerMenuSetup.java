package cz.mivonex.memo;

/**
 * Offers playing of the answer in the menu once the answer is shown.
 */
public class ItemAnswerMenuSetup implements Runnable {

	public final AbstractItemFragment fragment;
	public final BaseActivity activity;

	public ItemAnswerMenuSetup(AbstractItemFragment fragment, BaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Activities that are not an ItemMenuActivity have no play item, so nothing is shown
		// there.
		if (activity instanceof ItemMenuActivity && ((ItemMenuActivity) activity).shouldShowPlayAnswer()) {
			((ItemMenuActivity) activity).showPlayAnswerItem();
		}
	}
}
