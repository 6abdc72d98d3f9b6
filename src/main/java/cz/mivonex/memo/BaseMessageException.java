/*
 * Runtime exception that carries only a message, passed unchanged to AppRuntimeException.
 */
package cz.mivonex.memo;

public class BaseMessageException extends AppRuntimeException {

    public BaseMessageException(String argMessage) {
        super(argMessage);
    }
}
