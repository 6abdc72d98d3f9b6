package cz.mivonex.memo;

/**
 * Takes either a message alone or a message with a cause; both go straight to ContextException.
 */
public class WrappedException3 extends ContextException {

    //----------------------------CONSTRUCTORS--------------------------------

    public WrappedException3(String argMessage) {
        super(argMessage);
    }

    public WrappedException3(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
