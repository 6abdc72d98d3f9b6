/*
 * JiBX exception carrying a message, optionally with a cause.
 */
package cz.mivonex.memo;

import org.jibx.runtime.JiBXException;
public class MemoException11 extends JiBXException {
    public MemoException11(String str) {
        super(str);
    }

    public MemoException11(String str, Throwable exception) {
        super(str, exception);
    }
}
