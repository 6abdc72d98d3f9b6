/*
 * Exception carrying a message and optionally a cause, both passed to MemoBaseException.
 */
package cz.mivonex.memo;

public class ImportException extends MemoBaseException
{
  public static final long serialVersionUID = 1L;

  public ImportException(String exception)
  {
    super(exception);
  }

  public ImportException(String exception, Exception cause)
  {
    super(exception, cause);
  }
}
