/*
 * Storage failure raised with a message and, optionally, the exception that caused it.
 */
package cz.mivonex.memo;

public class StorageException extends MemoBaseException {

    public static final long serialVersionUID = 1L;

    public StorageException(String msg) {
        super(msg);
    }

    public StorageException(String msg, Exception e) {
        super(msg, e);
    }
}
