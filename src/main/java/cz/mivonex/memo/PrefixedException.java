/*
 * Exception whose getMessage puts the stored text and a colon before the base message; for
 * example, "Load" and "bad" give "Load: bad".
 */
package cz.mivonex.memo;

public class PrefixedException extends MemoException {

    public static final long serialVersionUID = 1L;
    
    public final String text;

    public PrefixedException(String text, String message) {
        super(message);
        this.text = text;
    }

    @Override
    public String getMessage() {
        return text + ": " + super.getMessage();
    }

}
