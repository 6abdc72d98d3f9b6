/*
 * Exception holding the answers that had no valid expression; its message appends the list's
 * string form.
 */
package cz.mivonex.memo;

import java.util.List;

public class NoValidExpressionException extends MemoException2 {
    public static final long serialVersionUID = 1L;

    public final List<String> answers;

    public NoValidExpressionException(List<String> answers) {
        this.answers = answers;
    }

    @Override
    public String getMessage() {
        return "No valid expression for: " + answers;
    }
}
