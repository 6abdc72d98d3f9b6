/*
 * Serializable Question whose text and answers come either as varargs or as a list, both passed
 * unchanged to the superclass.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.List;

public class MainQuestion extends Question implements Serializable, TextSource {

    public static final long serialVersionUID = 1L;

    public MainQuestion(String text, String... answers) {
        super(text, answers);
    }

    public MainQuestion(String text, List<String> answers) {
        super(text, answers);
    }
}
