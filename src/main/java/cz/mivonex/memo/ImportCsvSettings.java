/*
 * Holds the immutable separator strings for the questions, answers, pronunciations and groups of a
 * CSV import; the no-argument constructor supplies defaults.
 */
package cz.mivonex.memo;

public class ImportCsvSettings extends AbstractImportSettings {

    /**
     * Defaults are a newline for questions, comma plus space for answers and pronunciations, and
     * two spaces for groups.
     */
    public static final String 
        DEFAULT_QUESTION_SEPARATOR = "\n", // newline character
        DEFAULT_ANSWER_SEPARATOR = ", ",  
        DEFAULT_PRONUNCIATION_SEPARATOR = ", ",
        DEFAULT_GROUP_SEPARATOR = "  ";
        
    public final String questionSeparator;
    public final String answerSeparator;
    public final String pronunciationSeparator;
    public final String groupSeparator;
    
    /**
     * Delegates to the four-argument constructor with the DEFAULT_ values in the same order.
     */
    public ImportCsvSettings() {
        this(DEFAULT_QUESTION_SEPARATOR, DEFAULT_ANSWER_SEPARATOR, DEFAULT_PRONUNCIATION_SEPARATOR, DEFAULT_GROUP_SEPARATOR);
    }
    
    public String getAnswerSeparator() {
        return answerSeparator;
    }
    
    public String getGroupSeparator() {
        return groupSeparator;
    }
    
    public String getPronunciationSeparator() {
        return pronunciationSeparator;
    }
    
    public String getQuestionSeparator() {
        return questionSeparator;
    }
    
    @Override
    public String toString() {
        return String.format("ImportCsvSettings [questionSeparator=%s, answerSeparator=%s, pronunciationSeparator=%s, groupSeparator=%s]", questionSeparator,
                answerSeparator, pronunciationSeparator, groupSeparator);
    }

    /**
     * Stores each argument as given, with no null or empty check; the argument order is question,
     * answer, pronunciation, group, which matches the field order in toString.
     */
    public ImportCsvSettings(String questionSeparator, String answerSeparator, String pronunciationSeparator, String groupSeparator) {
        this.questionSeparator = questionSeparator;
        this.answerSeparator = answerSeparator;
        this.pronunciationSeparator = pronunciationSeparator;
        this.groupSeparator = groupSeparator;
    }
    
}
