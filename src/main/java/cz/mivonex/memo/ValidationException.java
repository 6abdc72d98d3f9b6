/*
 * Type built on WordMatcher2 whose only constructor passes a message to it.
 */
package cz.mivonex.memo;

public class ValidationException extends WordMatcher2
{
	public ValidationException(String message)
	{
		super(message);
	}		
}
