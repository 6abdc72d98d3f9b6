/*
 * Extends the answer-alternative generator with rules for sense entries. Text marked as a sense is
 * reduced to the word it refers to, a slash splits input into two candidates, and every other
 * candidate gains a ValidationException twin holding its pluralized text, which buildCandidates
 * later recognizes by type to pluralize its candidate words. getSiblingIds widens the base sibling
 * set with ids related to the item and to its grandparent container while the set holds fewer than
 * 25 ids.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SenseSuggestionSearch
        extends AnswerAlternativeGenerator {

    public static final String SENSE_PREFIX = "(sense of) ";

    public static final int MAX_RELATED_IDS = 25;


    public SenseSuggestionSearch(Database paramDatabase, int paramInt) {
        super(paramDatabase, paramInt);
    }



    private void addParentRelatedIds(Set<Long> paramSet, Item paramItem) {
        // The item's parent is dereferenced directly, so it must exist; only a missing grandparent
        // ends the method without adding ids.
        ElementContainer localElementContainer = paramItem.getParent().getParent();
        if (localElementContainer == null) {
            return;
        }
        Set localSet = getRelatedItemIds(localElementContainer.getId());
        paramSet.addAll(localSet);
        Iterator localIterator = localSet.iterator();
        // The limit is checked before each expansion and one expansion can add many ids, so the
        // set may end above 25; ids found at this second level are not expanded further.
        while ((localIterator.hasNext()) && (paramSet.size() < 25)) {
            paramSet.addAll(getRelatedItemIds(((Long) localIterator.next()).longValue()));
        }
    }

    private void addRelatedIds(Set<Long> paramSet, Item paramItem) {
        // Same two-level expansion as the parent version, starting from the item's own id.
        Set localSet = getRelatedItemIds(paramItem.getId());
        paramSet.addAll(localSet);
        Iterator localIterator = localSet.iterator();
        while ((localIterator.hasNext()) && (paramSet.size() < 25)) {
            paramSet.addAll(getRelatedItemIds(((Long) localIterator.next()).longValue()));
        }
    }


    @Override
    public String cleanText(String paramString) {
        if (paramString.startsWith("sense of ")) {
            return TextUtils.lastWord(paramString);
        }
        // Example: "cat  xy" has its double space at 3 and length 7, so 6 < 7 and "cat" is
        // returned; "cat  x" stays whole because at least two characters must follow the double
        // space, and a double space at the start is ignored.
        int i = paramString.indexOf("  ");
        if ((i > 0) && (i + 3 < paramString.length())) {
            return paramString.substring(0, i).trim();
        }
        return paramString;
    }


    @Override
    public String normalizeWord(String paramString) {
        // Removes the same marker that SENSE_PREFIX holds and trims what remains; any other text
        // goes to the base normalization.
        if (paramString.startsWith("(sense of) ")) {
            return paramString.substring("(sense of) ".length()).trim();
        }
        return super.normalizeWord(paramString);
    }


    @Override
    public List<WordMatcher2> getCandidatesFor(String paramString) {
        // Only the first slash splits, and only when it is not the first character; the right part
        // keeps any later slashes and becomes the twin type that buildCandidates pluralizes.
        int i = paramString.indexOf('/');
        if (i > 0) {
            ArrayList localArrayList = new ArrayList(2);
            localArrayList.add(new WordMatcher2(paramString.substring(0, i).trim()));
            localArrayList.add(new ValidationException(paramString.substring(i + 1).trim()));
            return localArrayList;
        }
        // Text starting with "sense of " produces no candidates at all.
        if (paramString.startsWith("sense of ")) {
            return Collections.emptyList();
        }
        List localList = super.getCandidatesFor(paramString);
        // The loop walks a copy because it appends to localList itself; this also requires the
        // list from the base class to accept additions.
        Iterator localIterator = new ArrayList(localList).iterator();
        while (localIterator.hasNext()) {
            WordMatcher2 localWordMatcher2 = (WordMatcher2) localIterator.next();
            String str = IrregularPluralizer.pluralize(localWordMatcher2.getText());
            localList.add(new ValidationException(str));
        }
        return localList;
    }


    @Override
    public Set<Long> getSiblingIds(Item paramItem) {
        Set localSet = super.getSiblingIds(paramItem);
        // The base set is extended in place, and each widening step runs only while it holds fewer
        // than 25 ids.
        if (localSet.size() < 25) {
            addRelatedIds(localSet, paramItem);
        }
        if (localSet.size() < 25) {
            addParentRelatedIds(localSet, paramItem);
        }
        return localSet;
    }


    @Override
    public Set<String> buildCandidates(WordMatcher2 paramWordMatcher2, Set<String> paramSet) {
        // Matchers of the twin type get a new set of pluralized words, leaving the input set
        // untouched; any other matcher gets the input set itself back.
        if ((paramWordMatcher2 instanceof ValidationException)) {
            HashSet localHashSet = new HashSet(paramSet.size());
            Iterator localIterator = paramSet.iterator();
            while (localIterator.hasNext()) {
                String str = (String) localIterator.next();
                localHashSet.add(IrregularPluralizer.pluralize(str));
            }
            return localHashSet;
        }
        return paramSet;
    }
}
