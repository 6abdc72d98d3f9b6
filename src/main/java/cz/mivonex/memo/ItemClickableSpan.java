/*
 * Forwards a click on a span of text to the speech engine with the span's stored data, but only
 * while the stored view is a visible ItemTemplateTextView.
 */
package cz.mivonex.memo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cz.mivonex.memo.component.ItemTemplateTextView;

public class ItemClickableSpan extends ClickableSpan {
	public final View view;
	public final SpeechEngine listener;
	public final AnswerSpanData position;

	public ItemClickableSpan(final View view,
			final SpeechEngine listener,
			final AnswerSpanData position) {
		super();
		this.view = view;
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(@DebugOnly final View view) {
		if(this.view instanceof ItemTemplateTextView && ((ItemTemplateTextView)this.view).isVisible()) {
			listener.handleSpanClick(position);
		}
	}

	@Override
	public void updateDrawState(@DebugOnly final TextPaint ds) {
		// Keeps the text free of the default link styling
	}

	/**
	 * The copy shares the same view, listener and data objects.
	 */
	public ItemClickableSpan(final ItemClickableSpan other) {
		this(other.view, other.listener, other.position);
	}
}
