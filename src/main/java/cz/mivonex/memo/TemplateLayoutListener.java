/*
 * Waits for the text view's next global layout, then applies display settings and shows either the
 * question or, with the speech engine attached, the answer. It runs at most once per registration
 * because it unregisters itself on the first call.
 */
package cz.mivonex.memo;

import android.view.View;
import android.view.ViewTreeObserver;

import cz.mivonex.memo.component.ItemTemplateTextView;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.element.Item;

public class TemplateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AbstractItemFragment fragment;

    public final ItemTemplateTextView textView;

    public final UserDatabaseGuiSettings settings;

    public final float fontScale;

    public final View anchorView;

    public final QuestionAnswerPair dataSource;

    public final SpeechEngine speechEngine;

    public final Item item;

    public TemplateLayoutListener(AbstractItemFragment fragment, ItemTemplateTextView textView, UserDatabaseGuiSettings settings, float fontScale,
            View anchorView, QuestionAnswerPair dataSource, SpeechEngine speechEngine, Item item) {
        this.fragment = fragment;
        this.textView = textView;
        this.settings = settings;
        this.fontScale = fontScale;
        this.anchorView = anchorView;
        this.dataSource = dataSource;
        this.speechEngine = speechEngine;
        this.item = item;
    }

    @Override
    public void onGlobalLayout() {
        // must remove itself otherwise further layout calls would be received
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Settings are applied before any text is shown, with the font scale and anchor view
        // passed through as given.
        textView.applySettings(settings, fontScale, anchorView);
        // A forward question shows only the question; otherwise the speech engine is set before
        // showAnswer, so the answer view already holds it.
        if (fragment.isForwardQuestion()) {
            textView.showQuestion(dataSource.getQuestion(), true);
        } else {
            textView.setTextToSpeechEngine(speechEngine);
            textView.showAnswer(dataSource.getAnswer(), item, false);
        }
    }
}
