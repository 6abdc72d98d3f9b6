package cz.mivonex.memo;

import android.view.View;
import android.widget.Button;

/**
 * Shows the answer of the question: in the next pane when there is one, otherwise in the answer
 * screen.
 */
public class ShowQuizClickListener implements View.OnClickListener {

	public final BaseQuestionFragment fragment;
	public final Button button;
	public final long itemId;

	public ShowQuizClickListener(BaseQuestionFragment fragment, Button button, long itemId) {
		this.fragment = fragment;
		this.button = button;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View view) {
		// Disabled before the callback, so a second tap cannot ask twice. Nothing here makes it
		// clickable again.
		button.setClickable(false);
		fragment.getCallbacks().onPlayProgress(fragment, itemId, fragment.buildArguments());
	}
}
