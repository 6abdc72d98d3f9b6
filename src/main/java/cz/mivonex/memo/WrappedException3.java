package cz.mivonex.memo;

import org.jibx.runtime.JiBXException;
/**
 * Takes either a message alone or a message with a cause; both go straight to JiBXException.
 */
public class WrappedException3 extends JiBXException {

    //----------------------------CONSTRUCTORS--------------------------------

    public WrappedException3(String argMessage) {
        super(argMessage);
    }

    public WrappedException3(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
