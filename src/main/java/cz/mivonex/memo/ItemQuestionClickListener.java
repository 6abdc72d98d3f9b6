/*
 * Opens the quiz for the held question fragment when a view is clicked, always passing false as
 * the second argument.
 */
package cz.mivonex.memo;

import android.view.View;

import cz.mivonex.memo.fragment.item.ItemQuestionFragment;

public class ItemQuestionClickListener implements View.OnClickListener
{
	public final ItemQuestionFragment fragment;

	public ItemQuestionClickListener(ItemQuestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		ItemQuestionFragment.openQuizFor(fragment, false);
	}
}
