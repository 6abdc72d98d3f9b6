/*
 * Pairs a question key with its answer and rejects null for either. The pair has value equality
 * over both parts, and toItem hands it to TemplateDecoder to build a flashcard template.
 */
package cz.mivonex.memo;

public class QuestionAnswerPair {
    
    public final ItemKey question;

    public final Question2 answer;

    public QuestionAnswerPair(ItemKey question, Question2 answer) {  
        Preconditions.checkNotNull(question);
        Preconditions.checkNotNull(answer);
        this.question = question;
        this.answer = answer;
    }

    /**
     * False only when both sides have no symbols; one non-empty side is enough.
     */
    public boolean hasAnyElements() {
        return question.getSymbols().isEmpty() == false || answer.getSymbols().isEmpty() == false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a QuestionAnswerPair.
        if (QuestionAnswerPair.class != obj.getClass())
            return false;
        QuestionAnswerPair other = (QuestionAnswerPair) obj;
        if (answer == null) {
            if (other.answer != null)
                return false;
        } else if (!answer.equals(other.answer))
            return false;
        if (question == null) {
            if (other.question != null)
                return false;
        } else if (!question.equals(other.question))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the answer hash and then the question hash with 31, consistent with equals: an
        // answer hash of 2 and a question hash of 3 give 31*(31*1+2)+3 = 1026.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((answer == null) ? 0 : answer.hashCode());
        result = prime * result + ((question == null) ? 0 : question.hashCode());
        return result;
    }

    public QuestionTemplate toItem() {
        return TemplateDecoder.toFlashcard(this);
    }

    @Override
    public String toString() {
        return "question:\n" + question + "\nanswer:\n" + answer; 
    }

    public Question2 getAnswer() {
        return answer;
    }

    public ItemKey getQuestion() {
        return question;
    }    
}
