package cz.mivonex.memo;

public class MemoRuntimeException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after the class changes.
     */
    public static final long serialVersionUID = 1L;


    public MemoRuntimeException(String message) {
        super(message);
    }
}
