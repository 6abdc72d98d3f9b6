/*
 * Stores one study item as plain strings in a compact delimited encoding, and converts it to and
 * from the QuestionTemplate model and the ServerTextDataDTO transfer form. The main question and
 * each group of extra questions (similar, reverse, complement) are packed as question text,
 * TEXT_DELIM, then answers each ended by ITEM_DELIM. Each extra question also gets a
 * QUESTION_DELIM and its position in the original list as a prefix, so getQuestions can restore
 * the interleaved order. Examples are packed as strings each ended by ITEM_DELIM. The parsing
 * helpers (splitQuestions, parseIndex, parseQuestion, getExampleList) undo the packing helpers
 * (appendQuestion, serialize, joinItems), so the two sides must change together.
 */
package cz.mivonex.memo.entity.element;

import cz.mivonex.memo.BoldMarkup;
import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.ItemStateListener;
import cz.mivonex.memo.ListMarkup;
import cz.mivonex.memo.MainQuestion;
import cz.mivonex.memo.MultiValueException;
import cz.mivonex.memo.Pair;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.QuestionTemplate;
import cz.mivonex.memo.SymbolCodec;
import cz.mivonex.memo.TextSource;
import cz.mivonex.memo.TextUtils;
import cz.mivonex.memo.server.dto.database.data.QuestionType;
import cz.mivonex.memo.server.dto.database.data.ServerTextDataDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of a single item, with its questions, answers and examples held as delimited strings.
 */
@ClassLevels
public class ItemData implements Serializable {
    /**
     * Separator characters used inside the encoded fields; question text, answers and examples
     * must not contain them, or splitting cuts entries in the wrong place.
     */
    public static final char QUESTION_DELIM_CHAR = (char) 27;
    public static final char TEXT_DELIM_CHAR = (char) 2;
    public static final char ITEM_DELIM_CHAR = (char) 3;

    public static final long serialVersionUID = 1L;

    public static final String QUESTION_DELIM = String.valueOf(QUESTION_DELIM_CHAR); // question entry start; ESC
    public static final String TEXT_DELIM = String.valueOf(TEXT_DELIM_CHAR); // text-answers start; STX
    public static final String ITEM_DELIM = String.valueOf(ITEM_DELIM_CHAR); // individual items; ETX

    /**
     * One shared list instance is returned for every absent or empty group, so code receiving it
     * from splitQuestions must not add to it.
     */
    public static final List<String> EMPTY_LIST = new ArrayList<>(0); // used when there are no question items

    /**
     * Maps each extra-question class to the type it is sent as by toServerDTO; it must agree with
     * the instanceof chain in the constructor and the type branches in fromServerDTO. Lookups use
     * the exact runtime class.
     */
    public static Map<Class<? extends ItemStateListener>, QuestionType> QUESTION_TYPES;

    static {
        Map<Class<? extends ItemStateListener>, QuestionType> types = new HashMap<>();
        types.put(MultiValueException.class, QuestionType.Similar);
        types.put(BoldMarkup.class, QuestionType.Reverse);
        types.put(ListMarkup.class, QuestionType.Complement);
        QUESTION_TYPES = Collections.unmodifiableMap(types);
    }

    /**
     * Encoded state: the three question groups and examples are null, never empty, when they hold
     * nothing, and the model constructor always fills mainQuestion.
     */
    public String questionTemplate;
    public String answerTemplate;
    public String mainQuestion;
    public String similarQuestions;
    public String reverseQuestions;
    public String complementQuestions;
    public String examples;
    /**
     * Not compared by equals or hashCode, and not carried over by the copy constructor.
     */
    public Date created;

    /**
     * Leaves every field null, so getMainText and the parsers fail until mainQuestion is set;
     * toString falls back to the templates.
     */
    public ItemData() {
    }

    public QuestionTemplate toFullXM() {
        return toXM(QuestionTemplate.Activation.FULL);
    }

    public String getExamples() {
        return examples;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * Uses the default templates from SymbolCodec and no extra questions or examples.
     */
    public ItemData(String question, String answer, Date created) {
        this(SymbolCodec.DEFAULT_QUESTION_TEMPLATE, SymbolCodec.DEFAULT_ANSWER_TEMPLATE, new MainQuestion(question, answer),
                null, null, created);
    }

    /**
     * Encodes the main question, sorts extra questions into their three groups, and joins the
     * examples.
     */
    public ItemData(
            String questionTemplate,
            String answerTemplate,
            MainQuestion mainQuestion,
            List<ItemStateListener> otherQuestions,
            List<String> examples,
            Date created) {

        Preconditions2.checkNotNull(questionTemplate);
        Preconditions2.checkNotNull(answerTemplate);
        Preconditions2.checkNotNull(mainQuestion);
        // The code below treats a null list like an empty one.
        Preconditions2.checkElementsNotNull(otherQuestions);
        Preconditions2.checkElementsNotNull(examples);

        this.questionTemplate = questionTemplate;
        this.answerTemplate = answerTemplate;
        this.mainQuestion = serialize(mainQuestion);

        if (otherQuestions != null && !otherQuestions.isEmpty()) {
            StringBuilder similarQuestions = new StringBuilder();
            StringBuilder reverseQuestions = new StringBuilder();
            StringBuilder complementQuestions = new StringBuilder();
            // Each question goes to its group's builder behind QUESTION_DELIM and its decimal
            // position in the whole list. Example: [Similar A, Reverse B, Similar C] gives similar
            // = ESC 0 A..., ESC 2 C... and reverse = ESC 1 B..., which getQuestions puts back as
            // A, B, C.
            for (int i = 0; i < otherQuestions.size(); i++) {
                ItemStateListener q = otherQuestions.get(i);

                StringBuilder appendTarget;
                if (q instanceof MultiValueException) {
                    appendTarget = similarQuestions;
                } else if (q instanceof BoldMarkup) {
                    appendTarget = reverseQuestions;
                } else if (q instanceof ListMarkup) {
                    appendTarget = complementQuestions;
                } else {
                    // Any other listener class aborts construction.
                    throw new IllegalStateException("Unsupported question type: " + q.getClass());
                }

                // parseIndex reads the position back from a single character, so only positions 0
                // to 9 come back as written.
                appendQuestion(q, appendTarget.append(QUESTION_DELIM).append(i));
            }

            // An empty group is stored as null, which getQuestions and hasContent test for.
            this.similarQuestions = similarQuestions.length() > 0 ? similarQuestions.toString() : null;
            this.reverseQuestions = reverseQuestions.length() > 0 ? reverseQuestions.toString() : null;
            this.complementQuestions = complementQuestions.length() > 0 ? complementQuestions.toString() : null;
        } else {
            this.similarQuestions = null;
            this.reverseQuestions = null;
            this.complementQuestions = null;
        }

        this.examples = (examples != null && !examples.isEmpty()) ? joinItems(examples) : null;
        this.created = created;
    }

    /**
     * Ends every element, the last included, with ITEM_DELIM: [a, b] gives a ETX b ETX and an
     * empty list gives an empty string. getExampleList only keeps terminated pieces, so the
     * trailing delimiter is needed.
     */
    public static String joinItems(List<String> examples) {
        StringBuilder e = new StringBuilder();
        for (String example : examples) {
            e.append(example);
            e.append(ITEM_DELIM);
        }
        return e.toString();
    }

    public static String serialize(TextSource q) {
        StringBuilder s = new StringBuilder();
        appendQuestion(q, s);
        return s.toString();
    }

    /**
     * A question without answers ends right after TEXT_DELIM; parseQuestion reads that back as an
     * empty answer list.
     */
    public static void appendQuestion(TextSource q, StringBuilder s) {
        s.append(q.getText());
        s.append(TEXT_DELIM);
        for (String a : q.getAnswers()) {
            s.append(a);
            s.append(ITEM_DELIM);
        }
    }

    /**
     * An activation other than FULL or ONLY_MAIN_QUESTION puts null entries into the result, one
     * per item.
     */
    public static List<QuestionTemplate> toXMList(Collection<ItemData> items, QuestionTemplate.Activation activation) {
        List<QuestionTemplate> russianXmlItems = new ArrayList<>(items.size());
        for (ItemData item : items) {
            russianXmlItems.add(item.toXM(activation));
        }
        return russianXmlItems;
    }

    /**
     * FULL decodes the main question, the extra questions and the examples; ONLY_MAIN_QUESTION
     * decodes just the main question.
     */
    public QuestionTemplate toXM(QuestionTemplate.Activation activation) {
        if (activation == QuestionTemplate.Activation.FULL) {
            MainQuestion mainQuestion = getMainQuestionEntry();
            List<ItemStateListener> otherQuestions = getQuestions();
            List<String> examples = getExampleList();
            return new QuestionTemplate(questionTemplate, answerTemplate, mainQuestion, otherQuestions, examples, created);
        } else if (activation == QuestionTemplate.Activation.ONLY_MAIN_QUESTION) {
            MainQuestion mainQuestion = getMainQuestionEntry();
            return new QuestionTemplate(questionTemplate, mainQuestion, created);
        } else {
            return null;
        }
    }

    /**
     * Adds one question to the parallel DTO lists and gives each of its answers the order
     * baseOrder * 10 + answer index; e.g. the third answer of the question at base 2 gets 22.
     * fromServerDTO splits orders with / 10 and % 10, so the scheme holds for answer indexes 0 to
     * 9.
     */
    private void addEntries(List<String> questions, List<String> answers, List<QuestionType> types, List<Integer> orders, TextSource item, QuestionType type, int baseOrder) {
        questions.add(item.getText());
        types.add(type);
        for (int i = 0; i < item.getAnswers().size(); i++) {
            answers.add(item.getAnswers().get(i));
            orders.add(baseOrder * 10 + i);
        }
    }

    /**
     * Goes through the model constructor, so the same checks and encoding apply.
     */
    public static ItemData fromXM(QuestionTemplate xm) {
        return new ItemData(xm.getQuestionTemplate(), xm.getAnswerTemplate(), xm.getMainQuestion(), xm.getOtherQuestions(),
                xm.getExamples(), xm.getCreated());
    }

    /**
     * Works in two passes: first one empty question per DTO question, then each answer placed by
     * its order code.
     */
    public static ItemData fromServerDTO(ServerTextDataDTO dto) {
        List<ItemStateListener> otherQuestions = new ArrayList<>(dto.getQuestions().size() - 1);
        int i = 0;
        MainQuestion mainQuestion = null;
        // Extra questions keep DTO order, so order code k (k >= 1) must refer to the k-th non-main
        // question.
        for (int q = 0; q < dto.getQuestions().size(); q++) {
            QuestionType type = dto.getQuestionType(q);
            String text = dto.getQuestions().get(q);
            if (type == QuestionType.Main) {
                // A second Main entry is rejected; answers with question index 0 need a Main entry
                // to attach to.
                if (mainQuestion != null) {
                    throw new IllegalStateException("Only single main question is allowed!");
                }
                mainQuestion = new MainQuestion(text, new ArrayList<>());
            } else if (type == QuestionType.Similar) {
                otherQuestions.add(new MultiValueException(text, new ArrayList<>()));
            } else if (type == QuestionType.Reverse) {
                otherQuestions.add(new BoldMarkup(text, new ArrayList<>()));
            } else {
                if (type != QuestionType.Complement) {
                    throw new IllegalStateException("Unsupported question type: " + type);
                }
                otherQuestions.add(new ListMarkup(text, new ArrayList<>()));
            }
        }
        // order = question index * 10 + answer index, question index 0 being the main question
        for (; i < dto.getAnswers().size(); i++) {
            // Example: order 21 puts the answer at index 1 of otherQuestions.get(1).
            // List.add(index, element) inserts, so each question's answers must arrive with
            // indexes no greater than the number already added, such as the ascending order
            // toServerDTO emits; otherwise IndexOutOfBoundsException is thrown.
            int order = dto.getAnswerOrders().get(i);
            int questionIndex = order / 10;
            int answerIndex = order % 10;
            String answer = dto.getAnswers().get(i);
            if (questionIndex == 0) {
                mainQuestion.getAnswers().add(answerIndex, answer);
            } else {
                questionIndex--;
                otherQuestions.get(questionIndex).getAnswers().add(answerIndex, answer);
            }
        }
        return new ItemData(dto.getQuestionTemplate(), dto.getAnswerTemplate(), mainQuestion, otherQuestions,
                dto.getExamples(), dto.getCreated());
    }

    /**
     * Question texts and types are indexed by question, answers and orders by answer. The main
     * question is always first with base 0, and extra questions follow with base position + 1,
     * which is the numbering fromServerDTO decodes.
     */
    public ServerTextDataDTO toServerDTO() {
        ArrayList<String> questions = new ArrayList<>();
        ArrayList<String> answers = new ArrayList<>();
        ArrayList<QuestionType> types = new ArrayList<>();
        ArrayList<Integer> orders = new ArrayList<>();

        addEntries(questions, answers, types, orders, getMainQuestionEntry(), QuestionType.Main, 0);
        List<ItemStateListener> otherQuestions = getQuestions();
        if (otherQuestions != null) {
            for (int i = 0; i < otherQuestions.size(); i++) {
                ItemStateListener q = otherQuestions.get(i);
                addEntries(questions, answers, types, orders, q, QUESTION_TYPES.get(q.getClass()), i + 1);
            }
        }


        List<String> examples = getExampleList();
        return new ServerTextDataDTO(questionTemplate, answerTemplate, questions, types, answers, orders, examples, created);
    }

    /**
     * Stores already-encoded strings as given, with no checks or parsing; diffFrom builds its
     * result through it, where null means unchanged.
     */
    public ItemData(String questionTemplate,
                    String answerTemplate,
                    String mainQuestion,
                    String similarQuestions,
                    String reverseQuestions,
                    String complementQuestions,
                    String examples,
                    Date created) {
        this.questionTemplate = questionTemplate;
        this.answerTemplate = answerTemplate;
        this.mainQuestion = mainQuestion;
        this.similarQuestions = similarQuestions;
        this.reverseQuestions = reverseQuestions;
        this.complementQuestions = complementQuestions;
        this.examples = examples;
        this.created = created;
    }

    /**
     * Copies the encoded strings but leaves created null.
     */
    public ItemData(ItemData orig) {
        this.questionTemplate = orig.questionTemplate;
        this.answerTemplate = orig.answerTemplate;
        this.mainQuestion = orig.mainQuestion;
        this.similarQuestions = orig.similarQuestions;
        this.reverseQuestions = orig.reverseQuestions;
        this.complementQuestions = orig.complementQuestions;
        this.examples = orig.examples;
        this.created = null;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * Compares with orig field by field. For each field that differs, the result gets this
     * object's value (the five content fields through TextUtils.nullToEmpty), and this object's
     * field is set to orig's value (content fields through TextUtils.nullIfEmpty); matching fields
     * stay null in the result. The call both returns the changes and rewrites this object toward
     * orig. The result keeps this object's created date.
     */
    public ItemData diffFrom(ItemData orig) {
        String qt = null;
        String at = null;
        String mq = null;
        String sq = null;
        String rq = null;
        String cq = null;
        String e = null;

        if (!TextUtils.equalsSafe(questionTemplate, orig.questionTemplate)) {
            qt = questionTemplate;
            questionTemplate = orig.questionTemplate;
        }
        if (!TextUtils.equalsSafe(answerTemplate, orig.answerTemplate)) {
            at = answerTemplate;
            answerTemplate = orig.answerTemplate;
        }
        if (!TextUtils.equalsSafe(mainQuestion, orig.mainQuestion)) {
            mq = TextUtils.nullToEmpty(mainQuestion);
            mainQuestion = TextUtils.nullIfEmpty(orig.mainQuestion);
        }
        if (!TextUtils.equalsSafe(similarQuestions, orig.similarQuestions)) {
            sq = TextUtils.nullToEmpty(similarQuestions);
            similarQuestions = TextUtils.nullIfEmpty(orig.similarQuestions);
        }
        if (!TextUtils.equalsSafe(reverseQuestions, orig.reverseQuestions)) {
            rq = TextUtils.nullToEmpty(reverseQuestions);
            reverseQuestions = TextUtils.nullIfEmpty(orig.reverseQuestions);
        }
        if (!TextUtils.equalsSafe(complementQuestions, orig.complementQuestions)) {
            cq = TextUtils.nullToEmpty(complementQuestions);
            complementQuestions = TextUtils.nullIfEmpty(orig.complementQuestions);
        }
        if (!TextUtils.equalsSafe(examples, orig.examples)) {
            e = TextUtils.nullToEmpty(examples);
            examples = TextUtils.nullIfEmpty(orig.examples);
        }

        return new ItemData(qt, at, mq, sq, rq, cq, e, created);
    }

    public String getAnswerTemplate() {
        return answerTemplate;
    }

    public String getSimilarQuestions() {
        return similarQuestions;
    }

    public String getComplementQuestions() {
        return complementQuestions;
    }

    /**
     * Keeps only ITEM_DELIM-terminated pieces: a ETX b ETX gives [a, b], and text after the last
     * delimiter is ignored. Each call returns a new list, empty when examples is null.
     */
    public List<String> getExampleList() {
        if (examples == null) {
            return new ArrayList<>(0);
        }

        List<String> result = new ArrayList<>(4);

        int start = 0;
        int end;
        while ((end = examples.indexOf(ITEM_DELIM, start)) >= 0) {
            result.add(examples.substring(start, end));
            start = end + 1;
        }
        return result;
    }

    /**
     * Starts at 0 because the main question has no position prefix.
     */
    public List<String> getMainQuestionParts() {
        return parseQuestion(mainQuestion, 0).getSecond();
    }

    /**
     * The text runs from start to the first TEXT_DELIM, searched from the beginning of element;
     * group entries pass 1 to skip their one-character position. Answers are the
     * ITEM_DELIM-terminated pieces after it. Example: 2 Q STX x ETX y ETX with start 1 gives (Q,
     * [x, y]). No TEXT_DELIM throws IllegalArgumentException.
     */
    public static Pair<String, List<String>> parseQuestion(String element, int start) {
        int delim = element.indexOf(TEXT_DELIM);
        if (delim < 0) {
            throw new IllegalArgumentException(String.format("Text %s does not contain any question!", element));
        }
        String text = element.substring(start, delim);

        int end;
        List<String> answers = new ArrayList<>(4);
        start = delim + 1;
        while ((end = element.indexOf(ITEM_DELIM, start)) >= 0) {
            answers.add(element.substring(start, end));
            start = end + 1;
        }
        return new Pair<>(text, answers);
    }

    /**
     * Parses mainQuestion twice, once for the text and once for the answers.
     */
    public MainQuestion getMainQuestionEntry() {
        return new MainQuestion(getMainText(), getMainQuestionParts());
    }

    /**
     * A null mainQuestion throws NullPointerException; a value without TEXT_DELIM makes indexOf
     * return -1 and substring throw.
     */
    public String getMainText() {
        int delim = mainQuestion.indexOf(TEXT_DELIM);
        return mainQuestion.substring(0, delim);
    }

    /**
     * Unlike toString, it needs a non-null mainQuestion.
     */
    public String toDisplayString() {
        return TextUtils.replaceChar(getMainText() + ": " + getMainQuestionParts(), '\n', ' ');
    }

    /**
     * Puts each decoded entry into the slot named by its position prefix, restoring the order the
     * constructor saw. The array has one slot per entry, so the prefixes across all three groups
     * must be exactly 0 to n-1: a gap leaves a null slot and a prefix of n or more throws
     * ArrayIndexOutOfBoundsException. The result is fixed-size from Arrays.asList, or the
     * immutable empty list.
     */
    public List<ItemStateListener> getQuestions() {
        List<String> similarRaw;
        if (similarQuestions != null) {
            similarRaw = splitQuestions(similarQuestions);
        } else {
            similarRaw = EMPTY_LIST;
        }
        List<String> reverseRaw;
        if (reverseQuestions != null) {
            reverseRaw = splitQuestions(reverseQuestions);
        } else {
            reverseRaw = EMPTY_LIST;
        }
        List<String> complementRaw;
        if (complementQuestions != null) {
            complementRaw = splitQuestions(complementQuestions);
        } else {
            complementRaw = EMPTY_LIST;
        }

        int totalSize = similarRaw.size() + reverseRaw.size() + complementRaw.size();

        if (totalSize == 0) {
            return Collections.emptyList();
        } else {
            ItemStateListener[] uniqueArray = new ItemStateListener[totalSize];

            for (String similarQuestion : similarRaw) {
                int order = parseIndex(similarQuestion);

                Pair<String, List<String>> parsed = parseQuestion(similarQuestion, 1);
                uniqueArray[order] = new MultiValueException(parsed.getFirst(), parsed.getSecond());
            }
            for (String reverseQuestion : reverseRaw) {
                int order = parseIndex(reverseQuestion);

                Pair<String, List<String>> parsed = parseQuestion(reverseQuestion, 1);
                uniqueArray[order] = new BoldMarkup(parsed.getFirst(), parsed.getSecond());
            }
            for (String complementQuestion : complementRaw) {
                int order = parseIndex(complementQuestion);

                Pair<String, List<String>> parsed = parseQuestion(complementQuestion, 1);
                uniqueArray[order] = new ListMarkup(parsed.getFirst(), parsed.getSecond());
            }

            return Arrays.asList(uniqueArray);
        }
    }

    /**
     * Reads the first character as a decimal digit: '3' gives 3.
     */
    public static int parseIndex(String encoded) {
        return (char) encoded.charAt(0) - '0';
    }

    /**
     * Drops anything before the first QUESTION_DELIM and returns the pieces between delimiters,
     * each still led by its position. Example: ESC 0 A STX ESC 2 C STX gives [0 A STX, 2 C STX].
     * An empty string gives EMPTY_LIST; non-empty text without QUESTION_DELIM throws
     * IllegalArgumentException.
     */
    public static List<String> splitQuestions(String allQuestions) {
        if (allQuestions.isEmpty()) {
            return EMPTY_LIST;
        }

        int end;
        int start = 0;
        List<String> questions = new ArrayList<>(4);
        if ((end = allQuestions.indexOf(QUESTION_DELIM, start)) < 0) {
            throw new IllegalArgumentException(String.format("Text %s does not contain any question!", allQuestions));
        }

        start = end + 1; // skip starting delim
        while ((end = allQuestions.indexOf(QUESTION_DELIM, start)) >= 0) {
            questions.add(allQuestions.substring(start, end));
            start = end + 1;
        }
        questions.add(allQuestions.substring(start));

        return questions;
    }

    /**
     * Compares the seven encoded strings with null-aware equality and ignores created; the
     * exact-class check means a subclass instance never equals an ItemData.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (ItemData.class != obj.getClass())
            return false;
        ItemData other = (ItemData) obj;
        if (answerTemplate == null) {
            if (other.answerTemplate != null)
                return false;
        } else if (!answerTemplate.equals(other.answerTemplate))
            return false;
        if (complementQuestions == null) {
            if (other.complementQuestions != null)
                return false;
        } else if (!complementQuestions.equals(other.complementQuestions))
            return false;
        if (examples == null) {
            if (other.examples != null)
                return false;
        } else if (!examples.equals(other.examples))
            return false;
        if (mainQuestion == null) {
            if (other.mainQuestion != null)
                return false;
        } else if (!mainQuestion.equals(other.mainQuestion))
            return false;
        if (questionTemplate == null) {
            if (other.questionTemplate != null)
                return false;
        } else if (!questionTemplate.equals(other.questionTemplate))
            return false;
        if (reverseQuestions == null) {
            if (other.reverseQuestions != null)
                return false;
        } else if (!reverseQuestions.equals(other.reverseQuestions))
            return false;
        if (similarQuestions == null) {
            if (other.similarQuestions != null)
                return false;
        } else if (!similarQuestions.equals(other.similarQuestions))
            return false;
        return true;
    }

    /**
     * Uses the same seven fields as equals, leaving out created, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((answerTemplate == null) ? 0 : answerTemplate.hashCode());
        result = prime * result + ((complementQuestions == null) ? 0 : complementQuestions.hashCode());
        result = prime * result + ((examples == null) ? 0 : examples.hashCode());
        result = prime * result + ((mainQuestion == null) ? 0 : mainQuestion.hashCode());
        result = prime * result + ((questionTemplate == null) ? 0 : questionTemplate.hashCode());
        result = prime * result + ((reverseQuestions == null) ? 0 : reverseQuestions.hashCode());
        result = prime * result + ((similarQuestions == null) ? 0 : similarQuestions.hashCode());
        return result;
    }

    public String getQuestionTemplate() {
        return questionTemplate;
    }

    public String getReverseQuestions() {
        return reverseQuestions;
    }

    public String getMainQuestionRaw() {
        return mainQuestion;
    }

    /**
     * Tests every field except created; a diffFrom result where no field differed gives false.
     */
    public boolean hasContent() {
        return questionTemplate != null || answerTemplate != null || mainQuestion != null
                || similarQuestions != null || reverseQuestions != null || complementQuestions != null
                || examples != null;
    }

    /**
     * Falls back to the templates when there is no main question, so it works on sparse diffs and
     * empty items.
     */
    @Override
    public String toString() {
        if (mainQuestion != null) {
            return getMainText() + ": " + getMainQuestionParts();
        } else {
            return "question=" + questionTemplate + ", answer=" + answerTemplate;
        }
    }

}
