/*
 * One-shot global-layout callback that fills an item text view once it has been laid out. It
 * applies the GUI settings, scale and parent view. Then, depending on the fragment's direction, it
 * shows either the answer with the speech engine attached or the question.
 */
package cz.mivonex.memo;

import android.view.View;
import android.view.ViewTreeObserver;

import cz.mivonex.memo.component.ItemTemplateTextView;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.element.Item;

public class ItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final AbstractItemFragment fragment;

	public final ItemTemplateTextView textView;

	public final UserDatabaseGuiSettings guiSettings;

	public final float scale;

	public final View parentView;

	public final SpeechEngine speechEngine;

	public final QuestionAnswerPair itemsProvider;

	public final Item item;

	public ItemLayoutListener(AbstractItemFragment fragment, ItemTemplateTextView textView,
			UserDatabaseGuiSettings guiSettings, float scale, View parentView, SpeechEngine speechEngine,
			QuestionAnswerPair itemsProvider, Item item) {
		super();
		this.fragment = fragment;
		this.textView = textView;
		this.guiSettings = guiSettings;
		this.scale = scale;
		this.parentView = parentView;
		this.speechEngine = speechEngine;
		this.itemsProvider = itemsProvider;
		this.item = item;
	}


    @Override
    public void onGlobalLayout() {

    	// Unregisters first: global layout fires on every layout pass, and filling the view can
    	// trigger another, so without this the text would be applied again and again.
    	textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    	textView.applySettings(guiSettings, scale, parentView);

        if (fragment.isForwardQuestion()) {
        	// The speech engine is set before showAnswer so it is already in place when the answer
        	// is shown.
        	textView.setTextToSpeechEngine(speechEngine);
        	textView.showAnswer(itemsProvider.getAnswer(), item, true);
        } else {
        	textView.showQuestion(itemsProvider.getQuestion(), false);
        }

    }

}
