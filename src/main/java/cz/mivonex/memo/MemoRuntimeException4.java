/*
 * Unchecked exception carrying only a message, with no cause constructor.
 */
package cz.mivonex.memo;

public class MemoRuntimeException4 extends RuntimeException
{
  public static final long serialVersionUID = 1L;

  public MemoRuntimeException4(String exception)
  {
    super(exception);
  }
}
