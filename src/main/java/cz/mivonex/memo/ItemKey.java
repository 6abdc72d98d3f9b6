/*
 * Annotated text holding numbered question symbols and a linked Question2 answer template, whose
 * AnswerRecord symbols point back at questions by number. notifyChanged keeps the two in step: it
 * prunes answers to vanished questions, then renumbers questions to their list order and re-tags
 * their answers. copy duplicates both the key and its template and links the two copies to each
 * other. answerTemplate must be set before notifyChanged or copy runs.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class ItemKey extends AnnotatedText {

    public static final char TAB_CHAR = '\t';
    public Question2 answerTemplate;

    public ItemKey(String itemKeyText) {
        // Starts with no symbols and empty index maps, for plain text.
        this(itemKeyText, new ArrayList<TextSegment>(0), new TreeMap<Integer, Integer>(), new TreeSet<Range<Integer>>(), new TreeSet<Range<Integer>>());
    }

    @Override
    public void notifyChanged() {
        // Gathers the question numbers still in use so that orphaned answers can be found.
        List<TextSegment> questions = getQuestions();
        Set<Integer> questionNos = new HashSet<Integer>();
        for (TextSegment question : questions) {
            int qNo = ((QuestionSymbol) question.getSymbol()).getNumber();
            questionNos.add(qNo);
        }

        // Answers whose from number matches no current question are removed from the template's
        // symbols.
        List<TextSegment> answers = answerTemplate.findSymbolsByType(AnswerRecord.class, false);
        for (TextSegment answer : answers) {
            AnswerRecord answerRecord = (AnswerRecord) answer.getSymbol();
            int qNo = answerRecord.getFrom();
            if (!questionNos.contains(qNo)) {
                answerTemplate.getSymbols().remove(answer);
            }
        }

        // Snapshots each question's answers under its old number before renumbering, since
        // afterwards the template could no longer find them by that number.
        Map<Integer, List<TextSegment>> answerSets = new HashMap<Integer, List<TextSegment>>();
        for (int i = 0; i < questions.size(); i++) {
            TextSegment question = questions.get(i);
            Integer questionNo = ((QuestionSymbol) question.getSymbol()).getNumber();
            List<TextSegment> answerSet = answerTemplate.getAnswersFor(questionNo);
            answerSets.put(questionNo, answerSet);
        }

        // Renumbers each question to its list index and re-tags its answers in order; with
        // questions numbered 0 and 2, the second becomes 1 and its answers become
        // AnswerRecord(1,0), AnswerRecord(1,1).
        for (int i = 0; i < questions.size(); i++) {
            TextSegment question = questions.get(i);
            QuestionSymbol number = (QuestionSymbol) question.getSymbol();
            if (i != number.getNumber()) {
                question.setSymbol(new QuestionSymbol(i));
                List<TextSegment> answers1 = answerSets.get(number.getNumber());
                for (int ansIdx = 0; ansIdx < answers1.size(); ansIdx++) {
                    TextSegment answer = answers1.get(ansIdx);
                    answer.setSymbol(new AnswerRecord(i, ansIdx));
                }
            }
        }

    }

    public List<TextSegment> getOtherQuestionsOfType(Class<? extends Question> optionalClass) {
        List<TextSegment> result = new LinkedList<TextSegment>();
        for (TextSegment question : this.getQuestions()) {
            // Compares exact classes, so subclasses of the requested type are not matched.
            if (question.getType() == optionalClass) {
                result.add(question);
            }
        }

        return result;
    }

    public List<TextSegment> getNumberedQuestions() {
        return this.findSymbols(QuestionSymbol.class);
    }

    public void setAnswerTemplate(Question2 answerTemplate) {
        this.answerTemplate = answerTemplate;
    }

    public TextSegment findByNumber(Integer qNo) {
        for (TextSegment s : getNumberedQuestions()) {
            if (((QuestionSymbol) s.getSymbol()).hasNumber(qNo)) {
                return s;
            }
        }

        // Null when no numbered question matches.
        return null;
    }

    public ItemKey copy(boolean removeQuestions) {
        ItemKey key = copy();
        if (removeQuestions) {
            // Strips question symbols from the copy only; the original keeps them.
            key.removeSymbols(key.getQuestions());
        }

        return key;
    }

    public Question2 getAnswerTemplate() {
        return answerTemplate;
    }

    /**
     * Null when there is none; more than one is rejected with IllegalStateException.
     */
    public TextSegment getMainQuestion() {
        List<TextSegment> mains = this.findSymbolsByType(QuestionSymbol.class, true);
        if (mains.size() > 1) {
            throw new IllegalStateException("More main questions is not supported");
        }

        return mains.isEmpty() ? null : mains.get(0);
    }

    public List<TextSegment> getQuestions() {
        return this.findSymbolsByType(QuestionSymbol.class, false);
    }

    @Override
    public ItemKey copy() {
        // The template copy is made first with no key and then pointed at the new key, because
        // each of the two needs the other.
        Question2 answerTemplateCopy = new Question2(answerTemplate, null);
        ItemKey copy = new ItemKey(this, answerTemplateCopy);
        answerTemplateCopy.setQuestionTemplate(copy);

        return copy;
    }

    public TextSegment findByReference(AnswerRecord answerRecord) {
        return findByNumber(answerRecord.getFrom());
    }

    public ItemKey(String itemKeyText, List<TextSegment> symbols, SortedMap<Integer, Integer> symbolIndices, SortedSet<Range<Integer>> annotationsIndices, SortedSet<Range<Integer>> pronunciationIndices) {
        super(itemKeyText, symbols, symbolIndices, annotationsIndices, pronunciationIndices);
    }

    public ItemKey(ItemKey other, Question2 answerTemplateCopy) {
        super(other);
        answerTemplate = answerTemplateCopy;
    }
}
