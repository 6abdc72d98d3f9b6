package cz.mivonex.memo;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import cz.mivonex.memo.entity.database.settings.UserColor;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.database.settings.UserFontWithColor;

/**
 * Measures width of a text with possible {@link SpanList} applied.
 */
public class TextLayoutMeasurer {

    /**
     * Values of TextStyle to be used as {@link StyleSpan}.
     */
    public static final int[] STYLE_VALUES = new int[]{Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC};

    /**
     * GUI settings to fetch to create spans and font definitions.
     */
    public UserDatabaseGuiSettings guiSettings;

    /**
     * Paint for text.
     */
    public TextPaint paint;

    /**
     * Scale to compute the text size to be used.
     */
    public float scale;

    /**
     * Creates new instance using paint to apply to the text to get its measure.
     *
     * @param guiSettings GUI settings to fetch to create spans and font definitions
     * @param paint paint for text
     * @param scale scale to compute the text size to be used
     */
    public TextLayoutMeasurer(UserDatabaseGuiSettings guiSettings, TextPaint paint, float scale) {
        this.guiSettings = guiSettings;
        this.paint = paint;
        this.scale = scale;
    }

    /**
     * Measures width of the given text.
     *
     * @param text text to measure width of
     * @return width of the given text
     */
    private int measureWidth(CharSequence text) {
        // A 10000 px width keeps ordinary segments on one line; if wrapping still happens, the
        // line widths are summed, so the result approximates the unwrapped width.
        StaticLayout layout = new StaticLayout(text, paint, 10000, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int lineCount = layout.getLineCount();
        float textWidth = 0;
        for (int i = 0; i < lineCount; i++) {
            textWidth += layout.getLineWidth(i);
        }
        // Rounded up, so 12.2 px of text reports 13 px and the text never gets clipped.
        return (int) Math.ceil(textWidth);
    }

    /**
     * Measures width of the given segment including its pronunciation spans.
     *
     * @param question question to measure
     * @param segment segment to measure
     * @return pixel width of the given segment
     */
    public int measureRanges(Question2 question, TextSegment segment) {
        SpanList spans = new SpanList();
        // The text fetched here and the pronunciation ranges are both in question coordinates, so
        // the ranges are shifted below to be relative to this segment.
        Range<Integer> searchingRange = segment.getLineSeparatorRange(false);
        String searchingSegmentText = question.getTextOf(searchingRange, true);
        SpanList.SpanGroup defaultSpan = createSpan(guiSettings.getAnswerOtherFont());
        // The default font covers the whole text first; pronunciation spans added afterwards cover
        // parts of it.
        spans.addSpans(Range.ofLength(0, searchingSegmentText.length()), defaultSpan);

        // append pronunciation spans
        UserFontWithColor pronunciationFont = guiSettings.getPronunciationFont();
        int segmentStart = searchingRange.getStart();
        for (Range<Integer> range : question.getPronunciationsIn(searchingRange)) {
            SpanList.SpanGroup pronunciationSpan = createSpan(pronunciationFont);
            // Example: segment starting at 40 with pronunciation 45..50 gives span 5..10 in the
            // segment text.
            spans.addSpans(range.shiftBy(-segmentStart), pronunciationSpan);
        }

        SpannableString searchingSegmentSpannedText = new SpannableString(searchingSegmentText);
        spans.applyTo(searchingSegmentSpannedText);
        return measureWidth(searchingSegmentSpannedText);
    }

    /**
     * Measures width of the given segment rendered with the default font only.
     *
     * @param question question to measure
     * @param segment segment to measure
     * @return pixel width of the given segment
     */
    public int measurePlain(Question2 question, TextSegment segment) {
        SpanList spans = new SpanList();
        // Uses the separator range without pronunciation text, so the width is that of the plain
        // segment only.
        String searchingSegmentText = question.getTextOf(segment.getSeparatorRange(false), false);
        SpanList.SpanGroup defaultSpan = createSpan(guiSettings.getAnswerOtherFont());
        spans.addSpans(Range.ofLength(0, searchingSegmentText.length()), defaultSpan);

        SpannableString searchingSegmentSpannedText = new SpannableString(searchingSegmentText);
        spans.applyTo(searchingSegmentSpannedText);
        return measureWidth(searchingSegmentSpannedText);
    }

    /**
     * Creates span to render text with given font.
     *
     * @param fontDescriptor descriptor of font and color to create span for
     * @return span to render text with given font
     */
    public SpanList.SpanGroup createSpan(UserFontWithColor fontDescriptor) {
        return createStyleSpan(fontDescriptor, fontDescriptor.getFont().getStyle());
    }

    /**
     * Creates span to render text with given font, uses also the style not based on the font.
     *
     * @param fontDescriptor descriptor of font and color to create span for
     * @param style style of the text
     * @return span to render text with given font
     */
    public SpanList.SpanGroup createStyleSpan(UserFontWithColor fontDescriptor, int style) {
        // RelativeSizeSpan multiplies the paint's text size, so this is a factor, not pixels:
        // scale 0.5 and height 24 give 12 times the paint size.
        float fontSize = scale * fontDescriptor.getFont().getHeight();
        int textColor = colorToRgb(fontDescriptor.getColor());
        // The font style indexes STYLE_VALUES, so it must be 0..3; anything else throws
        // ArrayIndexOutOfBoundsException.
        return new SpanList.SpanGroup(
            new StyleSpan(STYLE_VALUES[style]),
            new RelativeSizeSpan(fontSize),
            new ForegroundColorSpan(textColor));
    }

    private int colorToRgb(UserColor userColor) {
        return Color.rgb(userColor.getRed(), userColor.getGreen(), userColor.getBlue());
    }

}
