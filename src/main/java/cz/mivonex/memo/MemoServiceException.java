/*
 * Application exception for service failures that passes a message and an optional cause to
 * MemoBaseException, with a fixed serialVersionUID.
 */
package cz.mivonex.memo;

/**
 * An application-specific exception.
 *
 */
public class MemoServiceException extends MemoBaseException {

    public static final long serialVersionUID = 1L;

    //-------------------------------------
    // [START] Constructors
    //-------------------------------------

    public MemoServiceException(final String msg) {
        super(msg);
    }

    public MemoServiceException(final String msg, final Exception ex) {
        super(msg, ex);
    }

    //-------------------------------------
    // [END] Constructors
    //-------------------------------------

}
