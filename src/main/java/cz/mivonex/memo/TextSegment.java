/*
 * Describes one segment of item text: its symbol, optional question type, range of lines, content
 * range (endRange), and an optional separator offset counted from the content start. Range helpers
 * turn that offset into absolute positions and build the sub-ranges before and after the
 * separator. Setters and shift methods change the two ranges in place. Equality and hashing cover
 * all five fields, while the comparator orders segments by content start only.
 */
package cz.mivonex.memo;

import java.util.Comparator;
import java.util.List;

public class TextSegment {
    /**
     * The constructors reject null, but setSymbol does not.
     */
    public Tagged symbol;
    /** Start and length of segment line */
    public Range<Integer> lineRange;
    /** Start and length of segment content */
    public Range<Integer> endRange;
    /** Pozice separátoru relativně k začátku segmentu. */
    public Integer separator;
    /** Typ otázky segmentu. */
    public final Class<? extends Question> type;

    /**
     * A single-line segment: startLine 4 gives a line range of length 1 starting at 4, with no
     * separator.
     */
    public TextSegment(Tagged symbol, Class<? extends Question> type, int startLine, Range<Integer> cestyStart) {
        this(symbol, type, Range.<Integer> ofLength(startLine, 1), cestyStart, null);
    }

    public TextSegment(Tagged symbol, Class<? extends Question> type, int startLine, Range<Integer> cestyStart,
            Integer separatorPosition) {
        this(symbol, type, Range.<Integer> ofLength(startLine, 1), cestyStart, separatorPosition);
    }

    public TextSegment(Tagged symbol, Class<? extends Question> type, Range<Integer> lineRange,
            Range<Integer> cestyStart) {
        this(symbol, type, lineRange, cestyStart, null);
    }

    /**
     * All constructors end here. A null separator means the segment has none, and a negative one
     * is rejected.
     */
    public TextSegment(Tagged symbol, Class<? extends Question> type, Range<Integer> lineRange,
            Range<Integer> segmentRange, Integer separatorIndex) {
        Preconditions.checkNotNull(symbol);
        this.symbol = symbol;
        this.type = type;
        Preconditions.checkNotNull(lineRange);
        Preconditions.checkNotNull(segmentRange);
        this.lineRange = lineRange;
        this.endRange = segmentRange;
        if(separatorIndex != null && separatorIndex < 0) {
            throw new IllegalArgumentException("Separator index can not be negative!");
        }
        this.separator = separatorIndex;
    }

    /**
     * Copy constructor.
     * 
     * @param old
     */
    public TextSegment(TextSegment old) {
        // Passes the old segment's references as they are, so both segments hold the same symbol
        // and Range objects.
        this(old.symbol, old.type, old.lineRange, old.endRange, old.separator);
    }

    public boolean isTextSymbol() {
        return symbol instanceof AnswerRecord;
    }

    /**
     * A text symbol is an AnswerRecord. A null type makes both the default and custom checks
     * false.
     */
    public boolean isDefaultTextSymbol() {
        return isTextSymbol() && hasDefaultType();
    }

    public boolean isCustomTextSymbol() {
        return isTextSymbol() && hasCustomType();
    }

    public boolean isImageSymbol() {
        return symbol instanceof NumberedSymbol;
    }

    public boolean isCharSymbol() {
        return symbol instanceof QuestionSymbol;
    }

    /**
     * Rozsah od začátku segmentu po separátor.
     * 
     * @param incSeparator
     * @return null pokud nemá definovaný separátor.
     */
    public Range<Integer> getLineSeparatorRange(boolean incSeparator) {
        if(separator != null) {
            // The range runs from the content start to the absolute separator position, or one
            // short of it when the separator is excluded. With content start 10 and separator 3 it
            // ends at 13, or at 12 when excluded.
            return Range.ofRange(getEndStart(), getSeparatorPosition() - (incSeparator ? 0 : 1));
        } else {
            return null;
        }
    }

    /**
     * Rozsah od separátoru po konec segmentu posunutý o offset.
     * 
     * @param separatorPresent zda rozsah zahrnuje separátor
     * @param offset
     * @return null pokud nemá definovaný separátor.
     */
    public Range<Integer> getSeparatorRangeAt(boolean separatorPresent, int offset) {
        if(separator != null) {
            // Starts at the separator, or one past it, and ends at the content end plus the
            // offset. With separator position 13, content end 20 and offset 2, excluding the
            // separator gives 14 to 22.
            return Range.ofRange(getSeparatorPosition() + (separatorPresent ? 0 : 1), getEndEnd() + offset);
        } else {
            return null;
        }
    }

    /**
     * Vrátí null, pokud separator není přítomen.
     * 
     * @param incSeparator
     * @return
     */
    public Range<Integer> getSeparatorRange(boolean incSeparator) {
        return getSeparatorRangeAt(incSeparator, 0);
    }

    public boolean hasDefaultType() {
        return type == MainQuestion.class;
    }

    public boolean hasCustomType() {
        // Null does not count as a custom type.
        return type != null && type != MainQuestion.class;
    }

    public Range<Integer> getLineRange() {
        return lineRange;
    }

    public void setLineRange(Range<Integer> lineRange) {
        this.lineRange = lineRange;
    }

    public int getLineCount() {
        return lineRange.getLength();
    }

    public int getLineStart() {
        return lineRange.getStart();
    }

    public int getLineEnd() {
        return (int) lineRange.getTo();
    }

    public Range<Integer> getEndRange() {
        return endRange;
    }

    public void setEndRange(Range<Integer> segmentRange) {
        this.endRange = segmentRange;
    }

    public int getEndStart() {
        return endRange.getStart();
    }

    public int getEndLength() {
        return endRange.getLength();
    }

    public void shiftLineForward(int difference) {
        setLineRange(getLineRange().shiftBy(difference));
    }

    public void shiftLineBackward(int difference) {
        setLineRange(getLineRange().extendBy(difference));
    }

    public void shiftEndForward(int difference) {
        setEndRange(getEndRange().shiftBy(difference));
    }

    public void shiftEndBackward(int difference) {
        setEndRange(getEndRange().extendBy(difference));
    }

    public void setSeparatorIndex(int separatorIndex) {
        // Same rule as the constructor, but a separator, once set, cannot be cleared back to null
        // here.
        if(separatorIndex < 0) throw new IllegalArgumentException("Separator index "
                + "can not be negative!");
        this.separator = separatorIndex;
    }

    public Integer getSeparator() {
        return separator;
    }

    public Class<? extends Question> getType() {
        return type;
    }

    public Tagged getSymbol() {
        return symbol;
    }

    public void setSymbol(Tagged symbol) {
        this.symbol = symbol;
    }

    public int getEndEnd(){
        return (int) endRange.getTo();
    }
    
    /**
     * Separator cannot be null. 
     * @return
     */
    public int getSeparatorPosition() {
        // Converts the relative offset to an absolute position, for example 10 + 3 = 13, and
        // throws when no separator is set.
        if(getSeparator() == null) {
            throw new IllegalArgumentException("Separator is not defined "
                    + "for this position!");
        }
        return getEndStart() + getSeparator();
    }

    @Override
    public String toString() {
        if(type != null) {
            return String.format("%s(%s):%s %s %d", symbol, type.getSimpleName(), lineRange, endRange,
                    separator);
        } else {
            return String.format("%s:%s %s %d", symbol, lineRange, endRange, separator);
        }
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, with null treated as 0, so equal
        // segments hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((endRange == null) ? 0 : endRange.hashCode());
        result = prime * result + ((lineRange == null) ? 0 : lineRange.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((separator == null) ? 0 : separator.hashCode());
        result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null) return false;
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // TextSegment.
        if(TextSegment.class != obj.getClass()) return false;
        TextSegment other = (TextSegment)obj;
        if(endRange == null) {
            if(other.endRange != null) return false;
        } else if(!endRange.equals(other.endRange)) return false;
        if(lineRange == null) {
            if(other.lineRange != null) return false;
        } else if(!lineRange.equals(other.lineRange)) return false;
        if(type == null) {
            if(other.type != null) return false;
        } else if(!type.equals(other.type)) return false;
        if(separator == null) {
            if(other.separator != null) return false;
        } else if(!separator.equals(other.separator)) return false;
        if(symbol == null) {
            if(other.symbol != null) return false;
        } else if(!symbol.equals(other.symbol)) return false;
        return true;
    }

    /**
     * Řadí segmenty podle začátku, vzestupně nebo sestupně.
     */
    public static class SegmentComparator implements Comparator<TextSegment> {
        public final boolean ascending;

        public SegmentComparator(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(TextSegment o1, TextSegment o2) {
            // Subtracts content starts. Ascending puts start 5 before 9, and descending reverses
            // that order.
            return ascending ? o1.getEndStart() - o2.getEndStart() : o2.getEndStart() - o1.getEndStart();
        }
    }

    public static boolean containsSegment(List<TextSegment> segments, TextSegment segment) {
        for (TextSegment s : segments) {
            // Compares by identity, not equals, so an equal copy made by the copy constructor is
            // not found.
            if (s == segment) {
                return true;
            }
        }
        return false;
    }
}
