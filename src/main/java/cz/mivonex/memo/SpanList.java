/*
 * Collects styling spans per character range before they are laid onto an Android Spannable.
 * Ranges and their SpanGroups live in two parallel lists, kept in start order by insertRange.
 * Adding a range splits or trims the ranges it meets so that each piece has its own group, either
 * merging the new spans in or replacing the old ones. applyTo then attaches every span of every
 * group to its range.
 */
package cz.mivonex.memo;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TabStopSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SpanList
{
    public static class SpanGroup
    {
        public final List<Object> spans;
        
        public SpanGroup(Object... spans)
        {
            super();
            // Copies the given spans into a new ArrayList, so the group can grow through add and
            // insertAt.
            this.spans = new ArrayList<Object>(spans.length);
            Collections.addAll(this.spans, spans);
        }
        
        public List<Object> getSpans()
        {
            return spans;
        }

        public void add(Object span)
        {
            spans.add(span);
        }
        
        /**
         * Makes a fresh instance of every span instead of sharing them, because Android moves a
         * span object that is set again on a Spannable rather than attaching it twice.
         */
        public SpanGroup(SpanGroup spanGroup)
        {
            super();
            spans = new ArrayList<Object>(spanGroup.spans.size());
            copySpansFrom(spanGroup);
        }
        
        public void copySpansFrom(SpanGroup spanGroup)
        {
            for (Object span : spanGroup.getSpans())
            {
                // Only the listed types can be duplicated, each rebuilt from its own values, for
                // example a ForegroundColorSpan from its color; any other type throws
                // IllegalArgumentException.
                if (span instanceof StyleSpan)
                {
                    span = new StyleSpan(((StyleSpan)span).getStyle());
                }
                else if (span instanceof AbsoluteSizeSpan)
                {
                    span = new AbsoluteSizeSpan(((AbsoluteSizeSpan)span).getSize());
                }
                else if (span instanceof RelativeSizeSpan)
                {
                    span = new RelativeSizeSpan(((RelativeSizeSpan)span).getSizeChange());
                }
                else if (span instanceof ForegroundColorSpan)
                {
                    span = new ForegroundColorSpan(((ForegroundColorSpan)span).getForegroundColor());
                }
                else if (span instanceof BackgroundColorSpan)
                {
                    span = new BackgroundColorSpan(((BackgroundColorSpan)span).getBackgroundColor());
                }
                else if (span instanceof TabStopSpan.Standard)
                {
                    span = new TabStopSpan.Standard(((TabStopSpan.Standard)span).getTabStop());
                }
                else if (span instanceof SpacingSpan)
                {
                    span = new SpacingSpan(((SpacingSpan)span).getGapWidth());
                }
                else if (span instanceof ItemClickableSpan)
                {
                    span = new ItemClickableSpan((ItemClickableSpan)span);
                }
                else
                {
                    throw new IllegalArgumentException("Unsupported span type: " + span.getClass());
                }
                add(span);
            }
        }
        
        @DebugOnly
        @Override
        public String toString()
        {
            return spans.toString();
        }

        public void insertAt(Object span, int position)
        {
            spans.add(position, span);
        }
    }

    /**
     * Parallel lists: ranges.get(i) pairs with spanGroups.get(i), so both must change together, as
     * removeAt and insertRange do.
     */
    public final List<Range<Integer>> ranges = new LinkedList<Range<Integer>>();
    public final List<SpanGroup> spanGroups = new LinkedList<SpanGroup>();

    /**
     * Merge mode: any overlapped part keeps its existing spans and gains this one.
     */
    public void addSpan(Range<Integer> range, Object span)
    {
        SpanGroup spanGroup = new SpanGroup(span);
        mergeRange(range, spanGroup, false);
    }

    @DebugOnly
    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0 ; i < ranges.size(); ++i)
        {
            buffer.append(ranges.get(i));
            buffer.append("=");
            buffer.append(spanGroups.get(i));
            buffer.append('\n');
        }
        return buffer.toString();
    }

    public void addSpansForRange(TextSegment targetRange, SpanGroup spanGroup)
    {
        mergeRange(targetRange.getEndRange(), spanGroup, true);
    }

    /**
     * Override mode: spans already on the overlapped parts are dropped in favour of the given
     * group.
     */
    public void addSpans(Range<Integer> range, SpanGroup spanGroup)
    {
        mergeRange(range, spanGroup, true);
    }

    /**
     * Checks each existing range against four cases: the new range lies inside it, covers it,
     * overlaps its left side or overlaps its right side. rangeConsumed records that the new spans
     * were merged into an existing group, which decides how the new range is added at the end.
     */
    private void mergeRange(Range<Integer> range, SpanGroup spanGroup, boolean overrideSpans)
    {
        boolean rangeConsumed = false;
        for (int i = 0; i < ranges.size();)
        {
            Range<Integer> remainingRange = ranges.get(i);
            SpanGroup remainingSpanGroup = spanGroups.get(i);
            if (range.isInnerOf(remainingRange))
            {
                if (overrideSpans)
                {
                    removeAt(i);
                    insertRange(remainingRange.leftGap(range.trimTo((int) remainingRange.getTo())), remainingSpanGroup);
                    // The left piece keeps the old group object and the right piece gets a copy,
                    // so the two pieces never share one mutable group.
                    insertRange(remainingRange.rightGap(range.trimFrom(remainingRange.getStart())), new SpanGroup(remainingSpanGroup));
                }
                else
                {
                    ranges.remove(i);
                    ranges.add(i, range);
                    // Both gap pieces get copies made before the new spans are merged in, so only
                    // the middle range, which keeps the old group at index i, gains them.
                    insertRange(remainingRange.leftGap(range.trimTo((int) remainingRange.getTo())), new SpanGroup(remainingSpanGroup));
                    insertRange(remainingRange.rightGap(range.trimFrom(remainingRange.getStart())), new SpanGroup(remainingSpanGroup));
                    remainingSpanGroup.copySpansFrom(spanGroup);
                    rangeConsumed = true;
                }
                break;
            }
            else if (range.covers(remainingRange))
            {
                if (overrideSpans)
                {
                    removeAt(i);
                    // Stepping back cancels the increment at the loop's end, so the element that
                    // moved into slot i is examined next.
                    --i;
                }
                else
                {
                    remainingSpanGroup.copySpansFrom(spanGroup);
                    rangeConsumed = true;
                }
            }
            else if (range.overlapsLeftOf(remainingRange))
            {
                if (overrideSpans)
                {
                    removeAt(i);
                }
                else
                {
                    SpanGroup mergedSpanGroup = new SpanGroup(remainingSpanGroup);
                    mergedSpanGroup.copySpansFrom(spanGroup);
                    // The overlapped part takes a merged copy of the old spans plus the new ones;
                    // the extra increment steps past it.
                    ranges.set(i, remainingRange.trimTo((int) range.getTo()));
                    spanGroups.set(i, mergedSpanGroup);
                    ++i;
                    rangeConsumed = true;
                }
                insertRange(remainingRange.rightGap(range), remainingSpanGroup);
            }
            else if (range.overlapsRightOf(remainingRange))
            {
                if (overrideSpans)
                {
                    removeAt(i);
                }
                else
                {
                    SpanGroup mergedSpanGroup = new SpanGroup(remainingSpanGroup);
                    mergedSpanGroup.copySpansFrom(spanGroup);
                    ranges.set(i, remainingRange.trimFrom(range.getStart()));
                    spanGroups.set(i, mergedSpanGroup);
                    ++i;
                    rangeConsumed = true;
                }
                insertRange(remainingRange.leftGap(range), remainingSpanGroup);
            }
            ++i;
        }
        // Adds the whole range when no existing group took its spans, otherwise only the parts
        // that no existing range covers.
        if (!rangeConsumed)
        {
            insertRange(range, spanGroup);
        }
        else
        {
            // A scratch list gets the new range and then every existing range in override mode
            // with an empty marker group; the pieces whose group is not that marker, compared by
            // identity, are the parts no existing range touches.
            SpanGroup coveredMarker = new SpanGroup();
            SpanList uncovered = new SpanList();
            uncovered.addSpans(range, spanGroup);
            for (Range<Integer> existing : ranges)
            {
                uncovered.addSpans(existing, coveredMarker);
            }
            for (int j = 0; j < uncovered.ranges.size(); ++j)
            {
                if (uncovered.spanGroups.get(j) != coveredMarker)
                {
                    insertRange(uncovered.ranges.get(j), uncovered.spanGroups.get(j));
                }
            }
        }
    }

    private void removeAt(int i)
    {
        ranges.remove(i);
        spanGroups.remove(i);
    }

    private void insertRange(Range<Integer> range, SpanGroup spanGroup)
    {
        // Empty ranges are dropped, so callers may pass gaps without checking them first.
        if (range.isEmpty())
        {
            return;
        }
        int i = 0;
        // Inserts after every range with an equal or smaller start, keeping insertion order
        // stable; with starts 0, 5, 9 a new start of 5 goes to index 2.
        while (i < ranges.size() && range.getStart() >= ranges.get(i).getStart())
        {
            ++i;
        }
        ranges.add(i, range);
        spanGroups.add(i, spanGroup);
    }

    public void applyTo(Spannable spannable)
    {
        for (int i = 0; i < ranges.size(); ++i)
        {
            Range<Integer> range = ranges.get(i);
            SpanGroup spanGroup = spanGroups.get(i);
            for (Object span : spanGroup.getSpans())
            {
                // Range ends are inclusive while setSpan takes an exclusive end, hence the +1: a
                // range 3 to 5 becomes setSpan(span, 3, 6).
                spannable.setSpan(span, range.getStart(), (int) range.getTo() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
