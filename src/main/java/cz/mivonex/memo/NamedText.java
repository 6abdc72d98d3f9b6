/*
 * Wraps one string as a NamedValue whose text is also its toString result.
 */
package cz.mivonex.memo;

public class NamedText implements NamedValue {

    public String text;


    public NamedText(String paramString) {
        text = paramString;
    }


    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public String toString() {
        return getText();
    }
}
