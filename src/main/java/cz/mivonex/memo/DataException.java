/*
 * Error type that carries only a message, passed up to MemoException.
 */
package cz.mivonex.memo;

public class DataException extends MemoException
{
	public static final long serialVersionUID = 1L;

	public DataException(String message)
	{
		super(message);
	}
}
