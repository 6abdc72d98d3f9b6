/*
 * Runnable that shows the item-detail tutorial in the given activity when it runs, anchored to the
 * question text view.
 */
package cz.mivonex.memo;

import android.app.Activity;

import cz.mivonex.memo.activity.item.ItemDetailActivity;

public class ItemDetailQuestionRunnable implements Runnable {

	public final ItemDetailActivity activity;

	public ItemDetailQuestionRunnable(ItemDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run(){
		// The stored activity is cast to Activity, so it must also be one.
		TutorialHelper.showInActivity((Activity) activity, AnalyticsEvent.ITEM_DETAIL, R.id.text_question);
	}
}
