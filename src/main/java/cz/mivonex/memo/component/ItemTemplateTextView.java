/*
 * Renders a memo item's question or answer into one TextView as a SpannableString, styled with
 * fonts from the user's GUI settings. Each render collects spans in a SpanList, one group per
 * region, then applies them and sets the text. applyFontSettings must run first, because it
 * creates the text measurer that every render uses. For answers, a TabStopPlanner measures the
 * empty answer lines against the view width to choose a tab stop or mark the layout as overflowed.
 * Once a speech engine is set, answer parts also get clickable spans.
 */
package cz.mivonex.memo.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.TabStopSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cz.mivonex.memo.AnswerSpanData;
import cz.mivonex.memo.BoldMarkup;
import cz.mivonex.memo.DebugOnly;
import android.widget.LinearLayout;
import cz.mivonex.memo.ItemClickableSpan;
import cz.mivonex.memo.ItemKey;
import cz.mivonex.memo.ItemStateListener;
import cz.mivonex.memo.ListMarkup;
import cz.mivonex.memo.Logger2;
import cz.mivonex.memo.MultiValueException;
import cz.mivonex.memo.Question2;
import cz.mivonex.memo.R;
import cz.mivonex.memo.Range;
import cz.mivonex.memo.Serializer2;
import cz.mivonex.memo.SettingsScalingView;
import cz.mivonex.memo.SpacingSpan;
import cz.mivonex.memo.SpanList;
import cz.mivonex.memo.SpeechEngine;
import cz.mivonex.memo.TextLayoutMeasurer;
import cz.mivonex.memo.TextSegment;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.database.settings.UserFontWithColor;
import cz.mivonex.memo.entity.element.Item;

import java.util.List;

public class ItemTemplateTextView extends SettingsScalingView {

	public static final int DEFAULT_INDENT_DP = 20;
	public static final int DEFAULT_SPACING_DP = 8;
	public static final int SEPARATOR_DIVISOR = 30;
	public static final int MAX_SMALL_SCREEN_WIDTH = 500;
	public static final int FLEX_DIRECTION = 2;

	/**
	 * Used as the planner's padding. It is computed in the field initializer, before the
	 * constructor body runs.
	 */
	public int indentPx = toPixels(DEFAULT_INDENT_DP);
	public int spacingPx;
	public final TextView textView;
	public TextLayoutMeasurer textMeasurer;
	public SpeechEngine speechEngine;
	public View spacer;

	public ItemTemplateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacingPx = toPixels(DEFAULT_SPACING_DP);
		float lineSpacing;
		// line_spacing defaults to 0, which keeps the TextView's own spacing. A positive value
		// becomes the line-height multiplier, so 1.2 gives 120% line height. The recycle in
		// finally releases the array even if reading fails.
		TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.ItemTemplateTextView);
		try {
			lineSpacing = typedArr.getFloat(R.styleable.ItemTemplateTextView_line_spacing, 0);
		} finally {
			typedArr.recycle();
		}
		setFlexDirection(FLEX_DIRECTION);
		textView = new TextView(context);
		if (lineSpacing > 0) {
			textView.setLineSpacing(0, lineSpacing);
		}
		addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Feeds every empty answer line into a planner bounded by the current view width, with the
	 * measured ranges used as the line height. Before layout getWidth is 0, so any line overflows.
	 */
	private TabStopPlanner buildTabStops(Question2 question) {
		TabStopPlanner planner = new TabStopPlanner(spacingPx, indentPx, getWidth());
		for (TextSegment segment : question.getEmptyAnswers()) {
			int textWidth = textMeasurer.measurePlain(question, segment);
			int lineCount = textMeasurer.measureRanges(question, segment);
			planner.addLine(textWidth, lineCount);
		}
		return planner;
	}

	@Override
	public void applySettings(UserDatabaseGuiSettings guiSettings, float zoom, View settingSelectedView) {
		// The height is converted with pxToDp and compared with 500. Above that, a spacer of
		// height / 30 pixels is inserted at index 0. For example, 1500 px at density 2 is 750 dp,
		// which gives a 50 px spacer.
		int nestedHeight = getHeight();
		int width = Serializer2.pxToDp(getContext(), nestedHeight);
		if (width > MAX_SMALL_SCREEN_WIDTH) {
			int space = nestedHeight / SEPARATOR_DIVISOR;
			// The spacer of an earlier call is replaced, so only one stands at index 0.
			removeView(spacer);
			spacer = new View(getContext());
			addView(spacer, 0, new LinearLayout.LayoutParams(-1, space));
		}
		super.applySettings(guiSettings, zoom, settingSelectedView);
	}

	public void clear() {
		textView.setText("");
	}

	/**
	 * LinkMovementMethod lets taps reach the clickable spans, which renders add only while
	 * speechEngine is non-null.
	 */
	public void setTextToSpeechEngine(SpeechEngine speechEngine) {
		this.speechEngine = speechEngine;
		MovementMethod movementMethod = LinkMovementMethod.getInstance();
		textView.setMovementMethod(movementMethod);
	}

	@Override
	public void applyFontSettings(UserDatabaseGuiSettings guiSettings, float zoom) {
		// textZoom is zoom divided by the answer font height; zoom 1.5 with height 15 gives 0.1.
		float textZoom = zoom / guiSettings.getAnswerMainFont().getFont().getHeight();
		textMeasurer = new TextLayoutMeasurer(guiSettings, textView.getPaint(), textZoom);
	}

	public void showQuestion(ItemKey question, boolean blocked) {
		if (! blocked) {
			// Unless blocked, rendering uses question.copy() instead of the key that was passed
			// in.
			question = (ItemKey) question.copy();
		}
		SpanList spans = new SpanList();
		SpanList.SpanGroup questionSpan = textMeasurer.createSpan(guiSettings.getQuestionMainFont());
		spans.addSpansForRange(question.getMainQuestion(), questionSpan);
		for (TextSegment otherLine : question.getQuestions()) {
			SpanList.SpanGroup otherLineSpan = textMeasurer.createSpan(guiSettings.getQuestionOtherFont());
			// Lines other than the main question get the other-question font plus a spacing
			// indent.
			otherLineSpan.add(new SpacingSpan(spacingPx));
			spans.addSpansForRange(otherLine, otherLineSpan);
		}
		// Each key of the index map names a line that gets the same spacing span.
		for (Integer xDot : question.getIndexMap().keySet()) {
			spans.addSpan(question.getLineRange(xDot), new SpacingSpan(spacingPx));
		}
		for (Range<Integer> note : question.getAnnotations()) {
			SpanList.SpanGroup noteGroup = textMeasurer.createSpan(guiSettings.getNoteQuestionFont());
			spans.addSpans(note, noteGroup);
		}
		SpannableString result = new SpannableString(question.getText());
		spans.applyTo(result);
		textView.setText(result, TextView.BufferType.SPANNABLE);
		setVisibility(View.VISIBLE);
	}

	public void showAnswer(Question2 answer, Item parentItem, boolean expandily) {
		// Unless expandily is set, the answer is first narrowed by filteredCopy.
		if (! expandily) {
			answer = answer.filteredCopy(true, false, true, true);
		}

		// Rendering is tried up to three times with fewer options each time: indent and tab, then
		// indent only, then neither. An exception on the last try propagates to the caller.
		try {
			renderAnswer(answer, parentItem, true, true);
		} catch (Exception e) {
			Logger2.e(this, "Answer 1st showing failed for answer: %s", answer);
			try {
				renderAnswer(answer, parentItem, true, false);
			} catch (Exception e1) {
				Logger2.e(this, "Answer 2nd showing failed for answer: %s", answer);
				renderAnswer(answer, parentItem, false, false);
			}
		}

		setVisibility(View.VISIBLE);
	}

	private void renderAnswer(Question2 answer, Item parentItem, boolean useIndent, boolean useTab) {
		SpanList spans = new SpanList();
		TabStopPlanner tabStops = buildTabStops(answer);
		// When the planner overflowed, every single-line empty answer is extended at its separator
		// position before any spans are built.
		if (tabStops.isOverflowed()) {
			for (TextSegment line : answer.getEmptyAnswers()) {
				if (line.getLineCount() == 1) {
					int xDotPos = line.getSeparatorPosition();
					answer.extendAnswer(xDotPos);
				}
			}
		}
		for (TextSegment anwersLine : answer.getFilledAnswers()) {
			SpanList.SpanGroup answerSpan = textMeasurer.createSpan(guiSettings.getAnswerMainFont());
			spans.addSpansForRange(anwersLine, answerSpan);
			if (speechEngine != null) {
				appendLinkSpan(spans, parentItem, answer, anwersLine, null, answerSpan);
			}
		}
		// All three markup kinds go through one routine that shares the tab planner and options.
		// Lists, index spacing, notes and pronunciations are added after them.
		appendMarkup(spans, parentItem, answer, MultiValueException.class, tabStops, useIndent, useTab);
		appendMarkup(spans, parentItem, answer, BoldMarkup.class, tabStops, useIndent, useTab);
		appendMarkup(spans, parentItem, answer, ListMarkup.class, tabStops, useIndent, useTab);
		appendLists(spans, parentItem, answer);
		for (Integer xDotPos : answer.getIndexMap().keySet()) {
			spans.addSpan(answer.getLineRange(xDotPos), new SpacingSpan(spacingPx));
		}
		for (Range<Integer> note : answer.getAnnotations()) {
			SpanList.SpanGroup noteSpanGroup = textMeasurer.createSpan(guiSettings.getNoteAnswerFont());
			spans.addSpans(note, noteSpanGroup);
		}
		for (Range<Integer> pronunciation : answer.pronunciations) {
			SpanList.SpanGroup pronunciationSpanGroup = textMeasurer.createSpan(guiSettings.getPronunciationFont());
			spans.addSpans(pronunciation, pronunciationSpanGroup);
		}
		SpannableString result = new SpannableString(answer.getText());
		spans.applyTo(result);
		textView.setText(result, TextView.BufferType.SPANNABLE);
	}

	private void appendLists(SpanList spanList, Item parentItem, Question2 question) {
		List<TextSegment> lists = question.getIndexedSymbols();
		// Without lists nothing is added. Otherwise the single character just before the first
		// list's end start gets the main answer font, so an end start of 40 styles index 39.
		if (lists.isEmpty()) {
			return;
		}
		int listPos = lists.get(0).getEndStart() - 1;
		SpanList.SpanGroup listSpanGroup = textMeasurer.createSpan(guiSettings.getAnswerMainFont());
		spanList.addSpans(Range.ofLength(listPos, 1), listSpanGroup);
		for (TextSegment list : lists) {
			SpanList.SpanGroup indentedVerseSpanGroup = textMeasurer.createSpan(guiSettings.getExampleAnswerFont());
			spanList.addSpansForRange(list, indentedVerseSpanGroup);
			if (speechEngine != null) {
				appendLinkSpan(spanList, parentItem, question, list, null, indentedVerseSpanGroup);
			}
		}
	}

	/**
	 * Each markup segment gets two groups: a style-2 group of the other-answer font on its
	 * separator, and a plain group on its line part. With tabs on, the tab stop goes on the
	 * separator group when overflowed and on the line group otherwise. Overflow also moves the
	 * separator styling to the whole line at the segment's line end.
	 */
	private void appendMarkup(SpanList spanList, Item parentItem, Question2 question, Class<? extends ItemStateListener> markupClass, TabStopPlanner tsp, boolean useIndent, boolean useTab) {
		UserFontWithColor markupFont = guiSettings.getAnswerOtherFont();
		for (TextSegment markupText : question.getAnswersByType(markupClass)) {
			SpanList.SpanGroup markupSpanGroup = textMeasurer.createStyleSpan(markupFont, 2);
			SpanList.SpanGroup otherLineSpanGroup = textMeasurer.createSpan(markupFont);
			if (useIndent) {
				otherLineSpanGroup.add(new SpacingSpan(spacingPx));
			}
			if (useTab) {
				// When not overflowed this is the largest fitting height. When overflowed it is
				// twice the spacing, so spacing 16 gives 32 px.
				int spacing = tsp.getTabStop();
				TabStopSpan tabStopSpan = new TabStopSpan.Standard(spacing);
				if (tsp.isOverflowed()) {
					markupSpanGroup.add(tabStopSpan);
				} else {
					otherLineSpanGroup.add(tabStopSpan);
				}
			}
			Range<Integer> markupLine = markupText.getLineSeparatorRange(false);
			spanList.addSpans(markupLine, otherLineSpanGroup);
			Range<Integer> dotPosSpan = tsp.isOverflowed() ? question.getLineRange(markupText.getLineEnd()) : markupText.getSeparatorRange(false);
			spanList.addSpans(dotPosSpan, markupSpanGroup);
			if (speechEngine != null) {
				appendLinkSpan(spanList, parentItem, question, markupText, markupLine, otherLineSpanGroup);
			}
		}
	}

	@SuppressLint("DefaultLocale")
	private void appendLinkSpan(SpanList spanList, Item parentItem, Question2 question, TextSegment textPart, Range<Integer> textPartRange, SpanList.SpanGroup answerSpanGroup) {
		// Parts of zero length get no link. The link group copies the given group and adds the
		// click span, and an explicit range takes priority over the segment's own range.
		int textPartLength = textPart.getEndLength();
		if (textPartLength > 0) {
			SpanList.SpanGroup linkSpanGroup = new SpanList.SpanGroup(answerSpanGroup);
			ItemClickableSpan clickableSpan = new ItemClickableSpan(this, speechEngine, new AnswerSpanData(parentItem, question, textPart));
			linkSpanGroup.add(clickableSpan);
			if (textPartRange != null) {
				spanList.addSpans(textPartRange, linkSpanGroup);
			} else {
				spanList.addSpansForRange(textPart, linkSpanGroup);
			}
		}
	}

	/**
	 * Keeps, over the lines fed to it, the largest of height + spacing + padding that still fits
	 * beside its line width inside maxWidth, and stays overflowed once any line does not fit. With
	 * spacing 16, padding 40 and maxWidth 700, a line of width 500 and height 60 gives 116, and
	 * 616 < 700, so the stop is 116. A following line of width 650 makes 766, which overflows, and
	 * the stop becomes 32.
	 */
	private static class TabStopPlanner {

		public final int spacing;
		public final int padding;
		public final int maxWidth;

		public boolean overflowed;
		public int totalHeight;
		public int maxLineHeight;

		public static final int ITEM_MARGIN_FACTOR = 2;

		public void addLine(int width, int lineHeight) {
			// maxLineHeight is updated for every line, even after overflow. The early return only
			// stops the fitting checks.
			if (lineHeight > this.maxLineHeight) {
				this.maxLineHeight = lineHeight;
			}
			if (overflowed) {
				return;
			}
			int dynamicHeight = lineHeight + spacing + padding;
			if (width + dynamicHeight < maxWidth) {
				if (dynamicHeight > totalHeight) {
					totalHeight = dynamicHeight;
				}
			} else {
				this.overflowed = true;
			}
		}

		@DebugOnly
		@Override
		public String toString() {
			return totalHeight + ": " + totalHeight;
		}

		public int getTabStop() {
			return overflowed ? ITEM_MARGIN_FACTOR * spacing : totalHeight;
		}

		public boolean isOverflowed() {
			return overflowed;
		}

		public TabStopPlanner(int spacing, int padding, int maxWidth) {
			this.spacing = spacing;
			this.padding = padding;
			this.maxWidth = maxWidth;
		}

	}

}
