/*
 * Holds a text together with a list of symbol segments that span whole lines, a map from line
 * numbers to integers, and two sorted sets of character ranges for pronunciations and annotations,
 * and keeps all four consistent as the text changes. The replace methods route through
 * replaceTextRange, which adjusts symbols and the index map against the old text before swapping
 * in the new string. It then rebuilds each symbol's character range from its line range, drops
 * markers without a tab, and shifts or trims the pronunciation and annotation ranges. Line moves
 * swap a line or symbol block with its neighbour and shift every dependent structure by the other
 * block's size. Lines are derived on demand by splitting the text at newlines, so line lookups
 * rescan the text on each call.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Subclasses supply copy and notifyChanged. Line numbers count newline-separated lines from zero,
 * and character offsets index into text. Range ends are treated as inclusive: getTextOf adds one
 * to getTo before taking a substring.
 */
public abstract class AnnotatedText {

    public final static int SHORT_LIMIT = 10;
    public final static int MEDIUM_LIMIT = 10;
    public final static int LONG_LIMIT = 121;
    public static final int WRAP_WIDTH = 30;
    public static final int MIN_ITEMS = 5;
    public static final char NEWLINE_CHAR = '\n';
    public static final String NEWLINE = String.valueOf(NEWLINE_CHAR);
    public static final String TAB = String.valueOf('\t');

    /**
     * Replaced wholesale by each edit; the symbol, index and range structures must then be brought
     * in line with it, as replaceTextRange does.
     */
    public String text;
    /**
     * Kept in line order: insertSymbol places a new symbol after every symbol ending before its
     * line, and moveLine swaps list entries when two symbols trade places. Each segment holds a
     * line range and a character ("end") range; updateLinePositions derives the second from the
     * first.
     */
    public final List<TextSegment> symbols;
    /**
     * Maps line numbers to stored integers; keys follow their lines through shiftIndexMap and
     * moveLine.
     */
    public final SortedMap<Integer, Integer> indexMap;
    /**
     * Character ranges into text; adding a pronunciation or annotation drops any range of either
     * set that overlaps it.
     */
    public final SortedSet<Range<Integer>> pronunciations;
    public final SortedSet<Range<Integer>> annotations;

    /**
     * Called at the start of every refreshSymbols, so after each symbol insert, removal and line
     * move.
     */
    public abstract void notifyChanged();

    /**
     * Takes the given collections as they are, without copying, so later changes by the caller
     * show up in this object.
     */
    public AnnotatedText(String aText, List<TextSegment> aSymbols, SortedMap<Integer, Integer> aIndexMap,
            SortedSet<Range<Integer>> aProns, SortedSet<Range<Integer>> aTexts) {
        super();
        Preconditions.checkNotNull(aText);
        Preconditions.checkNotNull(aSymbols);
        Preconditions.checkNotNull(aIndexMap);
        Preconditions.checkNotNull(aProns);

        this.text = aText;
        this.symbols = aSymbols;
        this.indexMap = aIndexMap;
        this.pronunciations = aProns;
        this.annotations = aTexts;
    }

    public AnnotatedText(AnnotatedText other) {
        // Symbols are copied one by one through TextSegment's copy constructor, and the map and
        // sets are rebuilt with their original ordering, so edits on the copy leave the original's
        // collections alone; the string and the Range objects are shared.
        this(other.text, copyList(other.symbols), new TreeMap<>(other.indexMap),
                new TreeSet<>(other.pronunciations), new TreeSet<>(other.annotations));
    }

    public abstract AnnotatedText copy();

    /**
     * Builds a new ArrayList of TextSegment copies; an empty input gives an empty list.
     */
    public static List<TextSegment> copyList(List<TextSegment> symbols) {
        List<TextSegment> list = new ArrayList<>();
        for (TextSegment item : symbols) {
            list.add(new TextSegment(item));
        }
        return list;
    }

    /**
     * Frees a span for a new pronunciation or annotation by dropping every range of both sets that
     * overlaps it.
     */
    private void clearRange(Range<Integer> range) {
        removeOverlapping(range, pronunciations);
        removeOverlapping(range, annotations);
    }

    private void removeOverlapping(Range<Integer> range, SortedSet<Range<Integer>> ranges) {
        // Removal goes through the iterator so the sorted set can be changed while it is walked.
        Iterator<Range<Integer>> iter = ranges.iterator();
        while (iter.hasNext()) {
            Range<Integer> item = iter.next();
            if (item.overlaps(range)) {
                iter.remove();
            }
        }
    }

    /**
     * Runs before text is replaced, so startLine, endLine and every offset refer to the old text.
     * newText is split into pieces that are paired with old lines startLine..endLine, one piece
     * per line, with null once the pieces run out. currentLine tracks the new line number where
     * the next symbol should start. After the loop, symbols beginning past endOffset move by the
     * change in line count.
     */
    private void updateSymbolsForEdit(String newText, int startOffset, int endOffset, boolean forNewline) {
        int startLine = getLineIndex(startOffset);
        int endLine = getLineIndex(endOffset);

        List<String> lines = TextUtils.splitOnCharsKeep(newText, true, NEWLINE_CHAR);
        Iterator<String> iter = lines.iterator();

        TextPosition position = getTextPosition(startOffset);

        TextSegment symbol = getSymbolAt(startLine);
        // When the edit begins inside a multi-line symbol, counting starts from that symbol's
        // first line.
        int currentLine = symbol != null ? symbol.getLineStart() : startLine;

        TextSegment previousPosition = null;

        for (int i = startLine; i <= endLine; i++) {
            String line = iter.hasNext() ? iter.next() : null;
            TextSegment currentSymbol = getSymbolAt(i);
            if (currentSymbol == null) {
                // A line outside any symbol advances currentLine only while more pieces remain, so
                // new line numbers keep pace with the old ones.
                if (line != null && iter.hasNext()) {
                    currentLine++;
                }
                continue;
            }

            // Keeps the DEL branch from removing a symbol that was already adjusted on an earlier
            // line of this same edit.
            boolean sameAsPrevious = previousPosition != null && currentSymbol == previousPosition;

            // A blank or missing piece removes the symbol when the edit starts at or before its
            // first offset and either runs past its last line or ends exactly at an empty symbol
            // start.
            if (TextUtils.isNullOrEmpty(line) && startOffset <= currentSymbol.getEndStart()
                    && (endLine > currentSymbol.getLineEnd()
                            || (endOffset == currentSymbol.getEndStart() && currentSymbol.getEndLength() == 0))) {
                // Delete whole line
                removeSymbol(currentSymbol);

            } else if (line == null && endOffset >= currentSymbol.getEndStart() && !sameAsPrevious
                    && (position.isSymbolInsideOrEnd() || position.isTextInsideOrEnd()
                            || (position == TextPosition.SymbolStart && (getSymbolAt(startLine) != null)))) {
                // DEL at the start or inside of a symbol
                removeSymbol(currentSymbol);

            } else if (i == startLine || i == currentSymbol.getLineStart()) {
                // Line adjustment for the symbol start
                int forwardLines = 0;
                // When the edit starts exactly at the symbol's first offset, or this is the edit's
                // last line past the start, leading pieces that hold only a newline are blank
                // lines inserted ahead of the symbol. They push its start down instead of joining
                // it.
                if ((i == startLine && currentSymbol.getEndStart() == startOffset)
                        || (i > startLine && i == endLine)) {
                    // Empty lines were inserted after start line
                    while (NEWLINE.equals(line) && iter.hasNext()) {
                        line = iter.next();
                        forwardLines++;
                    }
                }
                if (forwardLines > 0) {
                    currentLine += forwardLines;
                }
                int count;
                // With forNewline set, or for a default-type symbol, the symbol absorbs the
                // remaining pieces; otherwise it is cut to a single line.
                if (forNewline || currentSymbol.hasDefaultType()) {
                    // The remaining inserted lines extend the symbol
                    int extraLines = 0;
                    while (iter.hasNext()) {
                        extraLines++;
                        iter.next();
                    }
                    int lineShift = Math.min(endLine, currentSymbol.getLineEnd())
                            - Math.max(startLine, currentSymbol.getLineStart());
                    count = currentSymbol.getLineCount() + extraLines - lineShift;
                } else {
                    count = 1;
                }
                currentSymbol.setLineRange(Range.ofLength(currentLine, count));
                // The next symbol can start no earlier than the line after this one.
                currentLine = currentSymbol.getLineEnd() + 1;
                previousPosition = currentSymbol;

            }
        }

        // Net line change: pieces of the new text minus one, less the old line breaks the edit
        // spanned. Only symbols whose character range starts after endOffset move; symbols touched
        // above already carry their new line range.
        int shift = lines.size() - 1 - (endLine - startLine);
        if (shift != 0) {
            for (TextSegment item : symbols) {
                Range<Integer> lineRange = item.getLineRange();
                if (item.getEndStart() > endOffset) {
                    item.setLineRange(lineRange.shiftBy(shift));
                }
            }
        }
    }

    private void updateLinePositions() {
        // Fix line positions
        List<String> lines = getLines();
        int count = lines.size();
        int charPos = 0;
        for (int i = 0; i < count;) {
            TextSegment symbol = getSymbolAt(i);

            if (symbol != null) {
                // Stops with an exception before lines.get would run past the end of the list.
                if (symbol.getLineEnd() >= count) {
                    throw new IllegalStateException(String.format(
                            "Position line range: %s is greater then count of lines: %s", symbol.getLineEnd(), count));
                }

                int length = 0;
                for (; i <= symbol.getLineEnd(); i++) {
                    length += lines.get(i).length();
                }
                symbol.setEndRange(Range.ofLength(charPos, length));
                // The following line begins right after the symbol's last character.
                charPos = symbol.getEndEnd() + 1;
            } else {
                charPos += lines.get(i).length();
                i++;
            }
        }
    }

    /**
     * Iterates a copy because removeSymbol changes this.symbols. A Marker text symbol must contain
     * a tab: one without is dropped, and one with records the tab's index as its separator.
     */
    private void removeBrokenSymbols() {
        int lastLine = getLineCount() - 1;
        List<TextSegment> symbols = new ArrayList<>(this.symbols);
        for (TextSegment item : symbols) {
            if (item.getLineStart() > lastLine) {
                throw new IllegalStateException(String.format("Position %s is out of order, last line: %s", item,
                        lastLine));
            }
            if (item.isTextSymbol() && Marker.class.isAssignableFrom(item.getType())) {
                String rawText = getSymbolTextRaw(item);
                int index = rawText.indexOf(TAB);
                if (index < 0) {
                    removeSymbol(item);
                } else {
                    item.setSeparatorIndex(index);
                }
            }
        }
    }

    private void shiftIndexMap(String newText, int start, int end) {
        int startLine = getLineIndex(start);
        int endLine = getLineIndex(end);
        int lineDelta = TextUtils.countChar(newText, NEWLINE_CHAR) - (endLine - startLine);
        if (lineDelta != 0) {
            Map<Integer, Integer> affected = new HashMap<>();
            for (Iterator<Map.Entry<Integer, Integer>> iter = indexMap.entrySet().iterator(); iter.hasNext();) {
                Map.Entry<Integer, Integer> item = iter.next();
                int line = item.getKey();
                Range<Integer> lineRange = getLineRange(line);

                if (lineDelta < 0 && start <= lineRange.getStart() && end >= lineRange.getTo()) {
                    // If all lines are removed then remove the map
                    iter.remove();

                } else if (lineDelta < 0 && start < lineRange.getStart() && line == endLine) {
                    int newLine = line + lineDelta;
                    if (start == getLineStart(newLine)) {
                        affected.put(newLine, item.getValue());
                    }
                    iter.remove();

                } else if (line > endLine || lineRange.getStart() == start) {
                    affected.put(line + lineDelta, item.getValue());
                    iter.remove();
                }

            }
            indexMap.putAll(affected);
        }
    }

    public void addPronunciation(Range<Integer> range) {
        clearRange(range);
        pronunciations.add(range);
    }

    /**
     * Ranges are added one at a time, so a later range replaces any earlier one from the same set
     * that it overlaps.
     */
    public void addPronunciations(Set<Range<Integer>> ranges) {
        for (Range<Integer> item : ranges) {
            addPronunciation(item);
        }
    }

    public void addAnnotation(Range<Integer> range) {
        clearRange(range);
        annotations.add(range);
    }

    public void addAnnotations(Set<Range<Integer>> ranges) {
        for (Range<Integer> item : ranges) {
            addAnnotation(item);
        }
    }

    public void putIndex(int index, int value) {
        getIndexMap().put(index, value);
    }

    public void moveLineUp(int line) {
        if (line == 0) {
            throw new IllegalArgumentException("Move up is not allowed for the first line!");
        }
        moveLine(line, -1);
    }

    public void moveLineDown(int line) {
        // isLastLine compares against the line count, which includes the empty line after a
        // trailing newline.
        if (isLastLine(line)) {
            throw new IllegalArgumentException("Move down is not allowed for the last line!");
        }
        moveLine(line, 1);
    }

    /**
     * At the text end, strips trailing whitespace; elsewhere removes the character at end only
     * when it is a newline, and otherwise does nothing.
     */
    public void removeNewlineAt(int end) {
        int length = getLength();
        if (end == length) {
            // The removed span starts where the whitespace-trimmed text ends and runs to the
            // current length.
            replace("", TextUtils.trimTrailingWhitespace(text).length(), length);

        } else if ((end + 1) <= length && text.substring(end, end + 1).equals(NEWLINE)) {
            replace("", end, end + 1);

        }
    }

    /**
     * Each symbol is removed together with the character after its range. Each replace recomputes
     * the remaining symbols' ranges, so the next item's range is read from the already updated
     * text. The last symbol in sorted order then gives the offset where a leftover newline or
     * trailing whitespace is removed.
     */
    public void removeSymbols(List<TextSegment> selectedSymbols) {
        if (selectedSymbols.isEmpty()) {
            return;
        }
        Collections.sort(selectedSymbols, new TextSegment.SegmentComparator(false));
        for (TextSegment item : selectedSymbols) {
            replaceRange("", item.getEndRange().extendBy(1));
        }
        TextSegment lastSymbol = selectedSymbols.get(selectedSymbols.size() - 1);
        removeNewlineAt(lastSymbol.getEndStart());
    }

    private void insertSymbol(TextSegment item, int lineNo) {
        // The index is the count of symbols ending before lineNo, which keeps the list in line
        // order.
        int idx = countSymbolsBeforeLine(lineNo);
        symbols.add(idx, item);
        refreshSymbols();
    }

    /**
     * Renumbers the symbols holding a NumberedSymbol by their list position from 0, replacing each
     * symbol object, so the numbers follow line order after any insert, removal or move.
     */
    public void refreshSymbols() {
        notifyChanged();

        List<TextSegment> indexedSymbols = getIndexedSymbols();
        for (int i = 0; i < indexedSymbols.size(); i++) {
            TextSegment item = indexedSymbols.get(i);
            item.setSymbol(new NumberedSymbol(i));
        }
    }

    public <T extends Tagged> List<TextSegment> findSymbols(Class<T> type) {
        return findSymbolsByType(type, null);
    }

    /**
     * Rejects a main answer paired with any question type other than MainQuestion, and rejects a
     * line that already holds a symbol. A non-main answer gets answerEnd as the line length
     * without its newline: "abc\n" gives 3, and a last line "abc" also gives 3.
     */
    public TextSegment addSymbol(Tagged symbol, Class<? extends Question> qType, int lineNo) {

        // A main answer requires the main question type
        if (symbol instanceof Answerable && ((Answerable) symbol).isMain() && qType != MainQuestion.class) {
            throw new IllegalArgumentException("Main answer symbol has incorrect question type: " + qType);
        }

        if (getSymbolAt(lineNo) != null) {
            throw new IllegalArgumentException("At line " + lineNo + " is already a symbol!");
        }

        Range<Integer> lineRange = getLineRange(lineNo);
        boolean individualAnswer = symbol instanceof Answerable && !((Answerable) symbol).isMain();
        Integer answerEnd = null;
        if (individualAnswer) {
            // The trailing newline is not part of the answer, except on the last line
            int newlineLength = isLastLine(lineNo) ? 0 : 1;
            answerEnd = lineRange.getLength() - newlineLength;
        }

        TextSegment symbolEntry = new TextSegment(symbol, qType, lineNo, lineRange, answerEnd);
        insertSymbol(symbolEntry, lineNo);
        onSymbolAdded(symbolEntry);
        return symbolEntry;
    }

    /**
     * Hook for subclasses that does nothing here; addSymbol calls it after the symbol is inserted
     * and renumbered.
     */
    public void onSymbolAdded(TextSegment symbolEntry) {
    }

    /**
     * An insertion with start and end both equal to the length.
     */
    public void append2(String extraText) {
        int length = getLength();
        replace(extraText, length, length);
    }

    /**
     * Leaves the text untouched; only the list entry is removed, and the remaining numbered
     * symbols are renumbered.
     */
    public void removeSymbol(TextSegment symbol) {
        symbols.remove(symbol);
        refreshSymbols();
    }

    public void removeSymbolAt(int line) {
        TextSegment position = getSymbolAt(line);
        if (position == null) {
            throw new IllegalArgumentException("At the line " + line + " is no symbol!");
        }
        removeSymbol(position);
    }

    private void moveLine(int lineNo, int offset) {
        if (offset > 1 || offset < -1) {
            throw new IllegalArgumentException(String.format("Unsupported shift %d!", offset));
        } else if (offset == 0) {
            return;
        }

        TextSegment symbol1 = getSymbolAt(lineNo);
        Range<Integer> contentRange1 = symbol1 != null ? symbol1.getEndRange() : getLineRange(lineNo);
        Range<Integer> lineRange1 = symbol1 != null ? symbol1.getLineRange() : Range.ofLength(lineNo, 1);

        // Moving down targets the line after the block's last line; moving up targets the line
        // before its first.
        int targetLineNo = (int) (offset > 0 ? lineRange1.getTo() : lineRange1.getStart()) + offset;
        TextSegment symbol2 = getSymbolAt(targetLineNo);
        Range<Integer> contentRange2 = symbol2 != null ? symbol2.getEndRange() : getLineRange(targetLineNo);
        Range<Integer> lineRange2 = symbol2 != null ? symbol2.getLineRange() : Range.ofLength(targetLineNo, 1);

        int moveShift1 = offset * (int) lineRange2.getLength();
        int moveShift2 = -offset * (int) lineRange1.getLength();

        String line1 = getTextOf(contentRange1, false);
        String line2 = getTextOf(contentRange2, false);

        // In both directions newLine1 is the upper block and newLine2 the lower, and
        // replaceSegment writes the lower one first.
        String newLine1 = offset > 0 ? line1 : line2;
        String newLine2 = offset > 0 ? line2 : line1;

        int start = offset > 0 ? contentRange1.getStart() : contentRange2.getStart();
        int end = (int) (offset > 0 ? contentRange2.getTo() : contentRange1.getTo());
        // True when the lower block reaches the text's last offset. replaceSegment then appends a
        // newline to the lower block and drops the upper block's last character, so the text
        // length is unchanged.
        boolean newline = isLastOffset(end);

        replaceSegment(newLine1, newLine2, start, end, newline);

        // Change line ranges on symbols
        if (symbol1 != null) {
            symbol1.setLineRange(lineRange1.shiftBy(moveShift1));
        }
        if (symbol2 != null) {
            symbol2.setLineRange(lineRange2.shiftBy(moveShift2));
        }
        // The list must stay in line order, so two symbols swap entries. With only one symbol, the
        // plain line it passes does not affect list order.
        if (symbol1 != null && symbol2 != null) {
            // Sort symbols
            int idx = symbols.indexOf(symbol1);
            symbols.remove(idx);
            symbols.add(idx + offset, symbol1);
        }

        // Change index map
        Map<Integer, Integer> indices1 = getIndexMapIn(lineRange1);
        Map<Integer, Integer> indices2 = getIndexMapIn(lineRange2);
        removeIndices(indices1.keySet());
        removeIndices(indices2.keySet());
        shiftIndices(indices1, moveShift1);
        shiftIndices(indices2, moveShift2);

        // Change pronunciation and annotation positions
        int itemsLength1 = offset * (int) (contentRange2.getLength() + (newline && offset > 0 ? 1 : 0));
        int itemsLength2 = -offset * (int) (contentRange1.getLength() + (newline && offset < 0 ? 1 : 0));
        // Ranges are captured before clearRange would drop them, then re-added at their shifted
        // offsets.
        Set<Range<Integer>> pros1 = getPronunciationsIn(contentRange1);
        Set<Range<Integer>> pros2 = getPronunciationsIn(contentRange2);
        Set<Range<Integer>> ans1 = getAnnotationsIn(contentRange1);
        Set<Range<Integer>> ans2 = getAnnotationsIn(contentRange2);

        clearRange(contentRange1);
        clearRange(contentRange2);
        shiftRanges(pronunciations, pros1, itemsLength1);
        shiftRanges(pronunciations, pros2, itemsLength2);
        shiftRanges(annotations, ans1, itemsLength1);
        shiftRanges(annotations, ans2, itemsLength2);

        // Symbol character ranges are stale after the swap until updateLinePositions rebuilds them
        // from the shifted line ranges.
        refreshSymbols();
        updateLinePositions();
    }

    /**
     * Predicts where offset lands if its line or symbol block were moved in direction, using the
     * same length arithmetic as moveLine. Returns offset unchanged for direction 0.
     */
    public int shiftOffset(int offset, int direction) {
        if (direction == 0) {
            return offset;
        }

        Range<Integer> symbolRange = getSymbolOrCharRange(getLineIndex(offset));
        Range<Integer> contentRange = getRangeOfLine((int) (direction > 0 ? symbolRange.getTo() : symbolRange
                .getStart()) + direction);
        boolean newline = isLastOffset((int) contentRange.getTo());
        int itemsLength = direction * (int) (contentRange.getLength() + (newline && direction > 0 ? 1 : 0));
        return offset + itemsLength;
    }

    /**
     * Passes removeAnswers as true, which lets a pure insertion exactly at a range's end reach the
     * range adjustment instead of leaving that range untouched.
     */
    public void replace(String newText, int start, int end) {
        replaceText(newText, start, end, true);
    }

    public void replaceText(String newText, int start, int end, boolean removeAnswers) {
        replaceTextRange(newText, start, end, removeAnswers, false);
    }

    /**
     * end may be one past the text length. Symbols and the index map are updated before text is
     * swapped, because both read line positions from the old text. The rest run afterwards on the
     * new text. updateStruct is passed on as forNewline.
     */
    public void replaceTextRange(String newText, int start, int end, boolean removeAnswers, boolean updateStruct) {
        if (start > end) {
            throw new IllegalArgumentException("Start: " + start + " can not be higher then end: " + end);
        } else if (end > text.length() + 1) {
            throw new IllegalArgumentException("End: " + end + " can not be higher then text length: " + text.length());
        }

        updateSymbolsForEdit(newText, start, end, updateStruct);
        shiftIndexMap(newText, start, end);
        text = TextUtils.replaceRange(text, newText, start, end);

        updateLinePositions();
        removeBrokenSymbols();
        replaceRange(newText, start, end, pronunciations, removeAnswers);
        replaceRange(newText, start, end, annotations, removeAnswers);
    }

    /**
     * The range's inclusive last offset becomes the exclusive end (removeNewlineAt removes one
     * character with end+1), so the character at getTo is kept. removeSymbols extends a symbol's
     * range by one to take its last character too.
     */
    public void replaceRange(String newText, Range<Integer> lineRange) {
        replace(newText, (int) lineRange.getStart(), (int) lineRange.getTo());
    }

    /**
     * lineRange is the replaced span start..end-1, and lengthShift is the change in length. Each
     * range is left alone, moved, extended, trimmed or dropped. The results are new Range objects,
     * so the originals are removed through the iterator and the new ones added after the walk.
     * Example: range 10..14 with "abc" inserted at 2 lies after the edit and becomes 13..17.
     */
    private void replaceRange(String newText, int start, int end, SortedSet<Range<Integer>> ranges,
            boolean removeAnswers) {
        Range<Integer> lineRange = Range.ofRange(start, end - 1);
        int newLength = newText.length();
        int lengthShift = newLength - lineRange.getLength();
        List<Range<Integer>> needsShift = new LinkedList<>();
        for (Iterator<Range<Integer>> iter = ranges.iterator(); iter.hasNext();) {
            Range<Integer> itemRange = iter.next();

            int itemStart = itemRange.getStart();
            int itemEnd = (int) itemRange.getTo() + 1;
            // A range ending before the edit is skipped. With removeAnswers, a pure insertion
            // exactly at its end is still processed.
            if (start >= itemEnd && (!removeAnswers || start != itemEnd || lineRange.getLength() != 0)) {
                // Range lies before the edited text
                continue;
            }
            // Blank text inserted right at a range's start does not count as overlapping; the
            // range is shifted instead.
            if (itemStart <= end && (itemStart != end || !newText.trim().isEmpty())) {
                // Range is overlapped by the text range
                if (lineRange.isWithin(itemRange)) {
                    // The new range is within the text range
                    int newLinePos = newText.indexOf(NEWLINE_CHAR);
                    if (newLinePos < 0) {
                        // No newline, the range is extended by the line length
                        if (lengthShift != 0) {
                            itemRange = itemRange.extendBy(lengthShift);
                        }

                    } else {
                        // Newline merged last line to the next line
                        if (start + newLinePos > itemStart) {
                            newLinePos--;
                            itemRange = itemRange.trimTo(start + newLinePos);
                        } else {
                            itemRange = itemRange.shiftBy(1);
                        }
                    }

                } else {
                    // Part of the item range is needed
                    if (lineRange.overlapsLeftOf(itemRange)) {
                        // The edit covers the range's head, so what remains starts right after the
                        // new text.
                        itemRange = Range.ofRange(start + newLength, (int) itemRange.getTo() + lengthShift);
                    } else if (itemStart == start || lineRange.overlapsRightOf(itemRange)) {
                        int newLinePos = newText.indexOf(NEWLINE_CHAR);
                        if (newLinePos < 0) {
                            itemRange = itemRange.trimTo((int) lineRange.getTo() + lengthShift);
                        } else {
                            itemRange = itemRange.trimTo(lineRange.getStart() + newLinePos - 1);
                        }
                    } else {
                        // The edit swallows the whole range, so the range is dropped.
                        itemRange = null;
                    }
                }

            } else if (lengthShift != 0) {
                itemRange = itemRange.shiftBy(lengthShift);
            }
            iter.remove();
            // Ranges that end up empty are dropped.
            if (itemRange != null && itemRange.getLength() > 0) {
                needsShift.add(itemRange);
            }
        }
        ranges.addAll(needsShift);
    }

    /**
     * end is inclusive. The text from start to end becomes line2 followed by line1.
     */
    private void replaceSegment(String line1, String line2, int start, int end, boolean newline) {
        String replacement;
        replacement = (newline ? line2 + NEWLINE : line2);
        line1 = newline ? line1.substring(0, line1.length() - 1) : line1;
        text = text.substring(0, start) + replacement + line1 + text.substring(end + 1);
    }

    /**
     * Adds shifted copies; the originals must already be gone, as moveLine ensures with
     * clearRange.
     */
    private void shiftRanges(SortedSet<Range<Integer>> targetRanges, Set<Range<Integer>> rangesToMove, int shiftDiff) {
        for (Range<Integer> item : rangesToMove) {
            targetRanges.add(item.shiftBy(shiftDiff));
        }
    }

    public List<TextSegment> findSymbolsInLines(int startLine, int endLine) {
        // A LinkedHashSet reports a multi-line symbol once, in the order first met.
        Set<TextSegment> found = new LinkedHashSet<>();
        for (int i = startLine; i <= endLine; i++) {
            TextSegment pos = getSymbolAt(i);
            if (pos != null) {
                found.add(pos);
            }
        }
        return new ArrayList<>(found);
    }

    public void clearText() {
        replace("", 0, getLength());
    }

    /**
     * Adds one character when the symbol's text does not end with a newline, so the range covers
     * the break after it.
     */
    public Range<Integer> getRangeWithNewline(TextSegment symbol) {
        Range<Integer> range = symbol.getEndRange();
        return endsWithNewline(symbol) ? range : range.extendBy(1);
    }

    public Map<Integer, Integer> getIndexMapOf(TextSegment symbol) {
        return getIndexMapIn(symbol.getLineRange());
    }

    public Map<Integer, Integer> getIndexMapIn(Range<Integer> lineRange) {
        // Keys come out in ascending line order.
        Map<Integer, Integer> indices = new LinkedHashMap<>();
        for (int i = lineRange.getStart(); i <= lineRange.getTo(); i++) {
            Integer index = getIndexMap().get(i);
            if (index != null) {
                indices.put(i, index);
            }
        }
        return indices;
    }

    public Set<Range<Integer>> getPronunciationRangesOf(TextSegment symbol) {
        return getPronunciationsIn(symbol.getEndRange());
    }

    public List<TextSegment> findSymbolsInLineRange(int startOffset, int endOffset) {
        return findSymbolsInLines(getLineIndex(startOffset), getLineIndex(endOffset));
    }

    public Set<Range<Integer>> getRangesOfSymbol(TextSegment item) {
        return getAnnotationsIn(item.getEndRange());
    }

    /**
     * Inserts a newline at offset. The index map and both range sets are updated against the old
     * text first. Each symbol's character range is then adjusted by hand rather than through
     * updateLinePositions.
     */
    public void shiftSymbolsFrom(int offset) {
        // Shift of index map and annotations
        shiftIndexMap(NEWLINE, offset, offset);
        replaceRange(NEWLINE, offset, offset, pronunciations, false);
        replaceRange(NEWLINE, offset, offset, annotations, false);
        text = TextUtils.replaceRange(text, NEWLINE, offset, offset);

        for (TextSegment item : symbols) {
            Range<Integer> range = item.getEndRange();

            if (range.getTo() <= offset - 1) {
                // Before the offset
                if (range.getTo() == offset - 1 && !endsWithNewline(item)) {
                    item.setEndRange(range.extendBy(1));
                }

            } else if (range.getStart() < offset) {
                // Overlapped by the offset
                int removeStart = offset;
                if (offset > 0) {
                    String prevText = text.substring(0, offset);
                    int lastNewlineIdx = prevText.lastIndexOf(NEWLINE);
                    boolean onlyWhitespaceAfter = lastNewlineIdx > 0
                            && prevText.substring(lastNewlineIdx + 1).trim().isEmpty();
                    removeStart = onlyWhitespaceAfter ? lastNewlineIdx : offset;
                }

                item.setEndRange(range.trimTo(removeStart));
                String rawText = getSymbolText(item, true);
                int lineCount = TextUtils.countChar(rawText, NEWLINE_CHAR) + 1;
                Range<Integer> lineRange = item.getLineRange();
                item.setLineRange(lineRange.setLength(lineCount));
            } else {
                // After the offset
                item.setEndRange(range.shiftBy(1));
                item.setLineRange(item.getLineRange().shiftBy(1));
            }
        }
    }

    public void normalizeEnd() {
        // Appends a newline at the end of the text, extending a symbol that ends there.
        shiftSymbolsFrom(getLength());
    }

    /**
     * Every line covered by any symbol.
     */
    public Set<Integer> getSymbolPositions() {
        List<TextSegment> list = getSymbols();
        Set<Integer> positions = new HashSet<>();
        for (TextSegment item : list) {
            Range<Integer> range = item.getLineRange();
            for (int i = range.getStart(); i <= range.getTo(); i++) {
                positions.add(i);
            }
        }
        return positions;
    }

    public Set<Integer> getNonWhitespaceOffsets(TextSegment symbol) {
        Set<Integer> positions = new LinkedHashSet<>();
        Set<Range<Integer>> ranges = getPronunciationRangesOf(symbol);
        ranges.addAll(getRangesOfSymbol(symbol));
        Range<Integer> lineRange = symbol.getLineRange();
        for (int i = lineRange.getStart(); i <= lineRange.getTo(); i++) {
            Range<Integer> itemRange = getLineRangeOf(i);
            int itemLine = (int) itemRange.getStart();
            for (; i <= itemRange.getTo(); i++) {
                if (!containsOffset(ranges, itemLine) && !Character.isWhitespace(text.charAt(itemLine))) {
                    positions.add(i);
                    break;
                }
            }
        }
        return positions;
    }

    public boolean containsOffset(Set<Range<Integer>> ranges, int idx) {
        for (Range<Integer> item : ranges) {
            if (item.contains(idx)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Union of all pronunciation and annotation ranges minus the given ones; a range held in both
     * sets appears once.
     */
    public Set<Range<Integer>> getRangesExcept(Set<Range<Integer>> ranges) {
        Set<Range<Integer>> result = new HashSet<>();
        result.addAll(getPronunciationsSet());
        result.addAll(getAnnotations());
        result.removeAll(ranges);
        return result;
    }

    public void removeIndices(Set<Integer> oldLines) {
        for (int item : oldLines) {
            indexMap.remove(item);
        }
    }

    /**
     * put overwrites any entry already at the target line, so callers remove the old keys first.
     */
    private void shiftIndices(Map<Integer, Integer> indices, int shiftDiff) {
        for (Map.Entry<Integer, Integer> item : indices.entrySet()) {
            int newIndex = item.getKey() + shiftDiff;
            Integer index = item.getValue();
            indexMap.put(newIndex, index);
        }
    }

    public boolean isAtEnd(TextSegment position) {
        Preconditions.checkNotNullWithMessage(position, "position");
        // True when the symbol's last character is the text's last character.
        return position.getEndEnd() == text.length() - 1;
    }

    /**
     * Returns the symbol's line range, or a one-line range for a plain line.
     */
    public Range<Integer> getSymbolOrCharRange(int line) {
        TextSegment symbol = getSymbolAt(line);
        if (symbol != null) {
            return symbol.getLineRange();
        }
        return Range.ofLength(line, 1);
    }

    public Range<Integer> getLineRangeWithNewline(int line) {
        Range<Integer> range = getLineRange(line);
        Character lastChar = TextUtils.lastCharacter(text);
        // Only the last line of a text without a closing newline lacks one; the others hold theirs.
        return lastChar != null && lastChar == NEWLINE_CHAR || !isLastLine(line) ? range : range.extendBy(1);
    }

    public Range<Integer> getLineRangeOf(int line) {
        return Range.ofRange(getLineStart(line), getLineEnd(line));
    }

    public Range<Integer> getLineRange(int line) {
        List<String> lines = getLines();
        if (line >= lines.size()) {
            throw new IllegalArgumentException(String.format("Line %d is out of bound (%d)", line, lines.size()));
        }

        int lineStart = 0;
        for (int i = 0; i < line; i++) {
            lineStart += lines.get(i).length();
        }
        return Range.ofLength(lineStart, lines.get(line).length());
    }

    public int getLineEnd(int line) {
        return (int) getLineRange(line).getTo();
    }

    public int getLineStart(int line) {
        return getLineRange(line).getStart();
    }

    /**
     * Counts the newlines before charIndex; in "ab\ncd", index 3 gives 1. charIndex may equal the
     * length.
     */
    public int getLineIndex(int charIndex) {
        return TextUtils.countChar(text.substring(0, charIndex), NEWLINE_CHAR);
    }

    public int getLineEndOffset(int offset) {
        // Offset of the next newline, or the last character when there is none
        int newlineIdx = text.indexOf(NEWLINE_CHAR, offset);
        return newlineIdx >= 0 ? newlineIdx : text.length() - 1;
    }

    public boolean hasSymbolBefore(int lineIndex) {
        Iterator<TextSegment> iter = symbols.iterator();
        while (iter.hasNext()) {
            TextSegment position = iter.next();
            if (position.getLineEnd() < lineIndex) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSymbolStartingAfter(int index) {
        Iterator<TextSegment> iter = symbols.iterator();
        while (iter.hasNext()) {
            TextSegment position = iter.next();
            if (position.getLineStart() > index) {
                return true;
            }
        }
        return false;
    }

    public int countSymbolsStartingAfter(int index) {
        Iterator<TextSegment> iter = symbols.iterator();
        int count = 0;
        while (iter.hasNext()) {
            TextSegment position = iter.next();
            if (position.getLineStart() > index) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts symbols whose last line is above lineIndex; insertSymbol uses the count as the list
     * index.
     */
    public int countSymbolsBeforeLine(int lineIndex) {
        Iterator<TextSegment> iter = symbols.iterator();
        int count = 0;
        while (iter.hasNext()) {
            TextSegment position = iter.next();
            if (position.getLineEnd() < lineIndex) {
                count++;
            }
        }
        return count;
    }

    /**
     * Picks the symbol with the smallest first line after the given symbol's last line, without
     * relying on list order; returns null when there is none.
     */
    public TextSegment getNextSymbol(TextSegment symbol) {
        Preconditions.checkNotNullWithMessage(symbol, "position");

        long end = symbol.getLineEnd();
        TextSegment found = null;
        Integer foundStart = null;

        for (TextSegment item : symbols) {
            Integer startLine = (Integer) item.getLineRange().getStart();
            if (startLine > end && (foundStart == null || startLine < foundStart)) {
                found = item;
                foundStart = startLine;
            }
        }

        return found;
    }

    public int getLength() {
        return text.length();
    }

    /**
     * A trailing newline yields an empty last line, so "ab\n" has 2 lines.
     */
    public int getLineCount() {
        return TextUtils.countChar(text, NEWLINE_CHAR) + 1;
    }

    /**
     * Picks the symbol whose last line is nearest above the given symbol's first line, or null.
     */
    public TextSegment getPreviousSymbol(TextSegment symIdx) {
        Preconditions.checkNotNullWithMessage(symIdx, "position");

        long start = symIdx.getLineStart();
        TextSegment found = null;
        Integer foundEnd = null;

        for (int i = symbols.size() - 1; i >= 0; i--) {
            TextSegment item = symbols.get(i);
            Integer endLine = (int) item.getLineRange().getTo();
            if (endLine < start && (foundEnd == null || endLine > foundEnd)) {
                found = item;
                foundEnd = endLine;
            }
        }
        return found;
    }

    public Integer getPreviousSymbolEnd(TextSegment symbol) {
        TextSegment symIdx = getPreviousSymbol(symbol);
        return symIdx != null ? symIdx.getEndEnd() : null;
    }

    public Integer getNextSymbolStart(TextSegment symbol) {
        TextSegment symIdx = getNextSymbol(symbol);
        return symIdx != null ? symIdx.getEndStart() : null;
    }

    /**
     * A line is empty when its piece is only its newline, or when it is the last line and has no
     * characters.
     */
    public boolean isEmptyLine(int lineNo) {
        List<String> lines = getLines();
        String line = lines.get(lineNo);
        boolean hasNewline = lineNo < lines.size() - 1;
        return line.length() == (hasNewline ? + 1 : 0);
    }

    public void removeAnnotations(Set<Range<Integer>> ranges) {
        annotations.removeAll(ranges);
    }

    public void removePronunciations(Set<Range<Integer>> prons) {
        pronunciations.removeAll(prons);
    }

    /**
     * main filters answers by their main flag. The check up front means the cast to Answerable
     * only runs for Answerable types.
     */
    public <T extends Tagged> List<TextSegment> findSymbolsByType(Class<T> type, Boolean main) {
        if (main != null && !Answerable.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Non answerable symbol can not have specified main flag!");
        }
        List<TextSegment> found = new LinkedList<>();

        for (TextSegment item : symbols) {
            if (type.isInstance(item.getSymbol())) {
                if (main == null || ((Answerable) item.getSymbol()).isMain() == main) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    public List<TextSegment> getIndexedSymbols() {
        // Symbols whose symbol object is a NumberedSymbol, in list order; refreshSymbols numbers
        // them in this order.
        return findSymbols(NumberedSymbol.class);
    }

    /**
     * Returns characters start..getTo; with excludeNewline, a newline at getTo is left out. In
     * "ab\ncd", range 0..2 gives "ab\n", or "ab" when excluding.
     */
    public String getTextOf(Range<Integer> prRange, boolean excludeNewline) {
        Preconditions.checkNotNullWithMessage(prRange, "range");
        if (prRange.isEmpty()) {
            return "";
        }
        int endIdx = (int) prRange.getTo();
        if (!excludeNewline || endIdx < 0 || text.charAt(endIdx) != NEWLINE_CHAR) {
            endIdx++;
        }
        return text.substring(prRange.getStart(), endIdx);
    }

    /**
     * Linear scan that returns the first symbol whose line range holds lineNo, or null.
     */
    public TextSegment getSymbolAt(int lineNo) {
        for (TextSegment item : symbols) {
            Range<Integer> range = item.getLineRange();
            if (lineNo >= range.getStart() && lineNo <= range.getTo()) {
                return item;
            }
        }
        return null;
    }

    public TextSegment getSymbolOnLine(int charIdx) {
        int lineNo = getLineIndex(charIdx);
        return getSymbolAt(lineNo);
    }

    /**
     * Takes line numbers, not offsets, and joins those lines' pieces together with their newlines.
     */
    public String getRangeStrings(Range<Integer> prRange) {
        Preconditions.checkNotNullWithMessage(prRange, "lineRange");
        StringBuilder sb = new StringBuilder();
        List<String> lines = getLines();
        for (int i = prRange.getStart(); i <= prRange.getTo(); i++) {
            sb.append(lines.get(i));
        }
        return sb.toString();
    }

    public String getSymbolText(TextSegment position, boolean excludeNewline) {
        Preconditions.checkNotNullWithMessage(position, "position");
        return getTextOf(position.getEndRange(), excludeNewline);
    }

    /**
     * The text of each range, without a trailing newline.
     */
    public List<String> getRangeStrings(Collection<Range<Integer>> prRanges) {
        Preconditions.checkNotNullWithMessage(prRanges, "ranges");
        List<String> allRanges = new ArrayList<>(prRanges.size());
        for (Range<Integer> prRange : prRanges) {
            String text = getTextOf(prRange, true);
            allRanges.add(text);
        }
        return allRanges;
    }

    /**
     * Each symbol's text with its pronunciation and annotation ranges cut out.
     */
    public List<String> getSymbolStrings(Collection<TextSegment> positions) {
        Preconditions.checkNotNullWithMessage(positions, "positions");
        List<String> allRanges = new LinkedList<>();
        for (TextSegment item : positions) {
            String text = getCleanSymbolText(item, true);
            allRanges.add(text);
        }
        return allRanges;
    }

    public List<String> getSymbolTexts(Collection<TextSegment> positions) {
        Preconditions.checkNotNullWithMessage(positions, "positions");
        List<String> allRanges = new ArrayList<>(positions.size());
        for (TextSegment item : positions) {
            String text = getSymbolText(item, true);
            allRanges.add(text);
        }
        return allRanges;
    }

    /**
     * Compares all five fields; objects of different subclasses are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        AnnotatedText other = (AnnotatedText) obj;
        if (indexMap == null) {
            if (other.indexMap != null) {
                return false;
            }
        } else if (!indexMap.equals(other.indexMap)) {
            return false;
        }
        if (annotations == null) {
            if (other.annotations != null) {
                return false;
            }
        } else if (!annotations.equals(other.annotations)) {
            return false;
        }
        if (pronunciations == null) {
            if (other.pronunciations != null) {
                return false;
            }
        } else if (!pronunciations.equals(other.pronunciations)) {
            return false;
        }
        if (symbols == null) {
            if (other.symbols != null) {
                return false;
            }
        } else if (!symbols.equals(other.symbols)) {
            return false;
        }
        if (text == null) {
            if (other.text != null) {
                return false;
            }
        } else if (!text.equals(other.text)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same fields that equals compares.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((indexMap == null) ? 0 : indexMap.hashCode());
        result = prime * result + ((annotations == null) ? 0 : annotations.hashCode());
        result = prime * result + ((pronunciations == null) ? 0 : pronunciations.hashCode());
        result = prime * result + ((symbols == null) ? 0 : symbols.hashCode());
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return String.format("%s%nsymbols=%s", text, symbols);
    }

    /**
     * Recomputed from text on every call. Each piece keeps its newline, which getLineRange relies
     * on when it sums lengths.
     */
    public List<String> getLines() {
        return TextUtils.splitOnCharsKeep(text, true, NEWLINE_CHAR);
    }

    /**
     * Returns the live set, so changes go straight into this object's state.
     */
    public SortedSet<Range<Integer>> getPronunciationsSet() {
        return pronunciations;
    }

    public SortedMap<Integer, Integer> getIndexMap() {
        return indexMap;
    }

    public SortedSet<Range<Integer>> getAnnotations() {
        return annotations;
    }

    public String getText() {
        return text;
    }

    /**
     * text is taken to start at the symbol's first offset, so range offsets become text indices by
     * subtracting annStart. The text before each range is trimmed and joined with single spaces;
     * the part after the last range is appended unchanged. Example: a symbol at 10 with text "foo
     * [p] bar" and a range 14..16 gives "foo", then the tail " bar", so the result is "foo bar".
     */
    public String getCleanSymbolText(TextSegment position, String text) {
        Preconditions.checkNotNullWithMessage(position, "position");
        Set<Range<Integer>> annotationRanges = getAllRangesIn(position.getEndRange());
        if (annotationRanges.isEmpty()) {
            return text;
        }

        List<Range<Integer>> list = new ArrayList<>(annotationRanges);
        Collections.sort(list);
        int textLength = text.length();
        int annStart = position.getEndStart();
        StringBuilder sb = new StringBuilder(textLength);
        int pos = 0;
        boolean appended = false;
        for (Range<Integer> item : list) {
            String annotation = text.substring(pos, (int) item.getStart() - annStart).trim();
            if (!annotation.isEmpty()) {
                if (appended) {
                    sb.append(" ");
                } else {
                    appended = true;
                }
                sb.append(annotation);
            }
            pos = (int) (item.getTo() - annStart) + 1;
        }
        if (pos < textLength) {
            sb.append(text.substring(pos, textLength));
        }
        return sb.toString();
    }

    public String getCleanSymbolText(TextSegment position, boolean excludeNewline) {
        return getCleanSymbolText(position, getSymbolText(position, excludeNewline));
    }

    public Set<Range<Integer>> getAllRangesIn(Range<Integer> range) {
        Set<Range<Integer>> allRanges = new HashSet<>();
        allRanges.addAll(getPronunciationsIn(range));
        allRanges.addAll(getAnnotationsIn(range));
        return allRanges;
    }

    /**
     * The ranges of the set that overlap range.
     */
    public Set<Range<Integer>> getAnnotationsIn(Range<Integer> range) {
        return Range.overlappingWith(range, annotations);
    }

    public Set<Range<Integer>> getPronunciationsIn(Range<Integer> range) {
        return Range.overlappingWith(range, pronunciations);
    }

    public List<String> getAnnotationTexts() {
        return getRangeStrings(getAnnotations());
    }

    public List<String> getPronunciationTexts() {
        return getRangeStrings(getPronunciationsSet());
    }

    public List<TextSegment> getSymbols() {
        return symbols;
    }

    public boolean isLastLine(int lineNo) {
        return lineNo == getLineCount() - 1;
    }

    public boolean isLastOffset(int offset) {
        return offset == text.length() - 1;
    }

    /**
     * Checks the last character of the symbol's raw text, newline included.
     */
    public boolean endsWithNewline(TextSegment position) {
        Preconditions.checkNotNullWithMessage(position, "position");
        Character lastChar = TextUtils.lastCharacter(getSymbolTextRaw(position));
        return lastChar != null && lastChar == NEWLINE_CHAR;
    }

    public String getSymbolTextRaw(TextSegment position) {
        return getSymbolText(position, false);
    }

    /**
     * Symbol positions take precedence: an offset inside a symbol's character range is classed by
     * where it sits in that range. Otherwise it is TextStart at offset 0 or after a newline,
     * TextEnd at the text's length or on a newline, and TextInside elsewhere. The zero test comes
     * first, so charAt(-1) is never read.
     */
    public TextPosition getTextPosition(int charIdx) {
        Iterator<TextSegment> iter = symbols.iterator();
        while (iter.hasNext()) {
            TextSegment item = iter.next();
            if (item.getEndRange().contains(charIdx)) {
                if (item.getEndStart() == charIdx) {
                    return TextPosition.SymbolStart;

                } else if (item.getEndEnd() == charIdx) {
                    return TextPosition.SymbolEnd;

                } else {
                    return TextPosition.SymbolInside;
                }
            }
        }

        if (charIdx == 0 || text.charAt(charIdx - 1) == NEWLINE_CHAR) {
            return TextPosition.TextStart;

        } else if (charIdx == text.length() || text.charAt(charIdx) == NEWLINE_CHAR) {
            return TextPosition.TextEnd;

        } else {
            return TextPosition.TextInside;
        }
    }

    public boolean isAnnotationRange(Range<Integer> range) {
        return Range.anyOverlaps(range, annotations);
    }

    public boolean isPronunciationRange(Range<Integer> range) {
        return Range.anyOverlaps(range, pronunciations);
    }

    /**
     * Only main answers may span several lines. The range holds line numbers, and no line in it
     * may already hold a symbol. The character range runs from the first line's start to the last
     * line's end, newline included.
     */
    public TextSegment addMultiLineAnswer(Answerable answer, Range<Integer> range) {
        if (!answer.isMain()) {
            throw new IllegalArgumentException("Only main question or answer can be placed at more lines!");
        }

        if (!findSymbolsInLines(range.getStart(), (int) range.getTo()).isEmpty()) {
            throw new IllegalArgumentException("At range " + range + " is already a symbol!");
        }

        Class<MainQuestion> qType = MainQuestion.class;
        Range<Integer> contentRange = Range.ofRange(getLineStart(range.getStart()), getLineEnd((int) range.getTo()));
        TextSegment symIdx = new TextSegment(answer, qType, range, contentRange);
        insertSymbol(symIdx, range.getStart());
        return symIdx;
    }

    /**
     * The character range of the symbol on line, or of the line itself.
     */
    public Range<Integer> getRangeOfLine(int line) {
        TextSegment symbol = getSymbolAt(line);
        if (symbol != null) {
            return symbol.getEndRange();
        }
        return getLineRange(line);
    }
}
