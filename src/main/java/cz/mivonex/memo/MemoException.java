/*
 * Abstract checked exception base carrying a message and optionally a cause; callers must declare
 * or catch it.
 */
package cz.mivonex.memo;

public abstract class MemoException extends Exception {

   public static final long serialVersionUID = 1L;

   public MemoException(String message) {
      super(message);
   }

   public MemoException(String message, Throwable cause) {
      super(message, cause);
   }

}
