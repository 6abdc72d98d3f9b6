/*
 * Serializable, immutable pair of question and answer languages; the two-argument constructor
 * takes the question language first, and the no-argument one leaves both null.
 */
package cz.mivonex.memo;

import java.io.Serializable;

public class DatabaseSettings2 implements Serializable {

    public static final long serialVersionUID = 1;
    public final SupportedLanguage questionLanguage;
    public final SupportedLanguage answerLanguage;

    public DatabaseSettings2() {
        this(null, null);
    }

    public SupportedLanguage getAnswerLanguage() {
        return answerLanguage;
    }

    public SupportedLanguage getQuestionLanguage() {
        return questionLanguage;
    }

    @Override
    public String toString() {
        // The label uses languageQuestion and languageAnswer, not the field names.
        return "DatabaseSettingsDTO [languageQuestion=" + questionLanguage + ", languageAnswer=" + answerLanguage + "]";
    }

    public DatabaseSettings2(SupportedLanguage languageFirst, SupportedLanguage languageSecond) {
        super();
        this.questionLanguage = languageFirst;
        this.answerLanguage = languageSecond;
    }
}
