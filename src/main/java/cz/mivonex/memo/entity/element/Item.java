/*
 * A learnable item: an Element whose question and answer live in an ItemData, with an optional
 * list of earlier text versions. Its title falls back to the main text when no explicit title is
 * stored. Its records add a given user's learn-item state and a question template built from the
 * data.
 */
package cz.mivonex.memo.entity.element;

import cz.mivonex.memo.ItemRecord;
import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.LearnItemDto;
import cz.mivonex.memo.QuestionAnswerPair;
import cz.mivonex.memo.QuestionTemplate;
import cz.mivonex.memo.TextUtils;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Basic learnable unit.
 */
@ClassLevels(updateLevel = 1, insertLevel = 1)
public class Item extends Element {

    public ItemData data;
    public List<ItemData> textHistory;

    public Item() {
        super();
    }

    public Item(ElementContainer parent) {
        this(parent, "", "");
    }

    public Item(ElementContainer parent, UUID uuid) {
        this(parent, "", "", uuid);
    }

    public Item(ElementContainer parent, String question) {
        this(parent, question, "");
    }

    public Item(ElementContainer parent, String question, String answer) {
        super(parent, (Integer) null);
        // data is set only after super has attached the item to its parent. getCreationDate gives
        // now here, and the load date in the uuid constructor.
        data = new ItemData(question, answer, getCreationDate());
    }

    public Item(ElementContainer parent, String question, String answer, int superMemoId) {
        super(parent, Integer.valueOf(superMemoId));
        data = new ItemData(question, answer, getCreationDate());
    }

    public Item(ElementContainer parent, String question, String answer, UUID uuid) {
        super(parent, uuid);
        data = new ItemData(question, answer, getCreationDate());
    }

    public Set<String> getAllWords() {
        // Keeps first-seen order and drops repeated words across all main question parts.
        Set<String> words = new LinkedHashSet<>();
        for (String text : getTextLines()) {
            String[] textWords = TextUtils.splitOnListSeparators(text);
            words.addAll(Arrays.asList(textWords));
        }
        return words;
    }

    @Override
    public ItemRecord createRecord(final UserDatabase user) {
        final Boolean visible;
        final LearnItemDto ziRecord;
        // Visibility and learn-item state need a user; without one both stay null. The state is
        // also null when the user has no learn item for this item.
        if (user != null) {
            visible = user.isVisible(this);
            final LearnItem learnItem = user.getLearnItem(this);
            ziRecord = learnItem != null ? learnItem.toDto() : null;
        } else {
            visible = null;
            ziRecord = null;
        }
        final boolean history = textHistory != null && !textHistory.isEmpty();
        // super.getTitle() passes the stored title, possibly null, rather than the text fallback
        // of getTitle.
        ItemRecord wm = new ItemRecord(getId(), getUuid(), getCreated(), getLoaded(), super.getTitle(),
                isValid(), visible, getChanged(), ziRecord, history);
        wm.setQuestionTemplate(data.toXM(QuestionTemplate.Activation.NO));
        return wm;
    }

    @Override
    public ItemRecord createRecord(final UserDatabase user, final boolean withParents,
            final QuestionTemplate.Activation activateForQuestion) {
        // getChanged calls createRecord(user), which sets a template with Activation.NO, so the
        // template is replaced here afterwards with the requested activation.
        ItemRecord wm = (ItemRecord) getChanged(user, withParents);
        wm.setQuestionTemplate(data.toXM(activateForQuestion));
        return wm;
    }

    public List<String> getTextLines() {
        return data.getMainQuestionParts();
    }

    public Set<String> getWordSet() {
        final String[] textWords = TextUtils.splitOnListSeparators(getDataText());
        return new LinkedHashSet<>(Arrays.asList(textWords));
    }

    public String getFlatText() {
        return TextUtils.replaceChar(data.getMainText(), '\n', ' ');
    }

    public List<ItemData> getTextHistory() {
        return textHistory;
    }

    public void clearHistory() {
        // After clearing, getTextHistory returns null until addTextHistory creates a new list.
        textHistory = null;
    }

    public String getDataText() {
        return data.getMainText();
    }

    public ItemData getData() {
        return data;
    }

    @Override
    public String getTitle() {
        // Use getRawTitle for the stored value alone.
        return super.getTitle() != null ? super.getTitle() : getDataText();
    }

    public QuestionAnswerPair getTextStyle() {
        return data.toFullXM().getFullData();
    }

    /**
     * Adds the given data to the text history, creating the list when needed.
     *
     * @return direct reference to history list
     */
    public List<ItemData> addTextHistory(final ItemData textData) {
        // The list is created on first use with room for three entries.
        if (textHistory == null) {
            textHistory = new ArrayList<>(3);
        }
        textHistory.add(textData);
        return textHistory;
    }
}
