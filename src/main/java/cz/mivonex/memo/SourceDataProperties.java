/*
 * Immutable set of eight flags compared by value. equals checks every flag and hashCode hashes the
 * same flags in the same order, so instances with equal flags act as a single key in hash maps and
 * sets. The getters only return the public final fields.
 */
package cz.mivonex.memo;

/**
 * Which texts of a question template are taken: the main question and its answers, the other
 * questions and their answers, the examples, notes, pronunciations and the raw templates.
 */
public final class SourceDataProperties {

    public final boolean mainQuestion;
    public final boolean mainAnswers;
    public final boolean otherQuestions;
    public final boolean otherAnswers;
    public final boolean examples;
    public final boolean notes;
    public final boolean pronunciations;
    public final boolean others;

    /**
     * The arguments follow field order; because all eight are booleans, swapping two of them still
     * compiles without warning.
     */
    public SourceDataProperties(boolean mainQuestion, boolean mainAnswers, boolean otherQuestions, boolean otherAnswers,
            boolean examples, boolean notes, boolean pronunciations, boolean others) {
        this.mainQuestion = mainQuestion;
        this.mainAnswers = mainAnswers;
        this.otherQuestions = otherQuestions;
        this.otherAnswers = otherAnswers;
        this.examples = examples;
        this.notes = notes;
        this.pronunciations = pronunciations;
        this.others = others;
    }

    public boolean isMainQuestion() {
        return mainQuestion;
    }

    public boolean isMainAnswers() {
        return mainAnswers;
    }

    public boolean isOtherQuestions() {
        return otherQuestions;
    }

    public boolean isOtherAnswers() {
        return otherAnswers;
    }

    public boolean isExamples() {
        return examples;
    }

    public boolean isNotes() {
        return notes;
    }

    public boolean isPronunciations() {
        return pronunciations;
    }

    public boolean isOthers() {
        return others;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof SourceDataProperties)) {
            return false;
        }
        SourceDataProperties other = (SourceDataProperties) obj;
        return mainQuestion == other.mainQuestion && mainAnswers == other.mainAnswers
                && otherQuestions == other.otherQuestions && otherAnswers == other.otherAnswers
                && examples == other.examples && notes == other.notes
                && pronunciations == other.pronunciations && others == other.others;
    }

    @Override
    public int hashCode() {
        // Hashes the flags in field order through Arrays.hashCode, which stays consistent with
        // equals because both read the same eight fields.
        return java.util.Arrays.hashCode(new boolean[] { mainQuestion, mainAnswers, otherQuestions, otherAnswers,
                examples, notes, pronunciations, others });
    }
}
