/*
 * Runtime exception keeping its cause in its own field, which getCause returns. The message-only
 * constructor leaves it null; the Throwable constructor copies the cause's message.
 */
package cz.mivonex.memo;

public class ValueException extends RuntimeException {

  public Throwable cause = null;

  public ValueException(String message) {
    super(message);
  }

  @Override
  public Throwable getCause() {
    return this.cause;
  }

  public ValueException(String message, Throwable cause) {
    super(message);
    this.cause = cause;
  }

  public ValueException(Throwable cause) {
    super(cause.getMessage());
    this.cause = cause;
  }

}
