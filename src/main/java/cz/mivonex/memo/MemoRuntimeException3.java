package cz.mivonex.memo;

import androidx.annotation.NonNull;

/**
 * Runtime exception subtype that carries only a message.
 */
public class MemoRuntimeException3 extends MemoRuntimeException {

	/**
	 * Constructor for MemoRuntimeException3.
	 * @param message String
	 */
	public MemoRuntimeException3(@NonNull final String message) {
		super(message);
	}

}
