/*
 * MemoBaseException subtype that takes only a message string.
 */
package cz.mivonex.memo;

public class MemoException3 extends MemoBaseException {

	public static final long serialVersionUID = 1L;

	public MemoException3(String message)
	{
		super(message);
	}
}
