package cz.mivonex.memo;

import lombok.Value;

/**
 * Which texts of a question template are taken: the main question and its answers, the other
 * questions and their answers, the examples, notes, pronunciations and the raw templates.
 */
@Value
public class SourceDataProperties {
    boolean mainQuestion;
    boolean mainAnswers;
    boolean otherQuestions;
    boolean otherAnswers;
    boolean examples;
    boolean notes;
    boolean pronunciations;
    boolean others;
}
