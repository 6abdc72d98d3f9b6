/*
 * An Error that keeps its cause in its own field and hands message lookups, cause listing, cause
 * counting and stack printing to a ThrowableChain built around itself. getMessage falls back to
 * the cause's text when no message was given.
 */
package cz.mivonex.memo;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Error with the exception chain attached.
 */
public class ChainedError extends Error implements ChainedThrowable {

	public static final long serialVersionUID = 1L;

	/**
	 * Created with this instance during field initialization, so every chain query below works on
	 * this error.
	 */
	public ThrowableChain chain = new ThrowableChain(this);

	public Throwable cause = null;

	/**
	 * Creates a new ChainedError object
	 */
	public ChainedError() {
		super();
	}

	/**
	 * Constructor
	 *
	 * @param msg
	 *            the error message
	 */
	public ChainedError(String msg) {
		super(msg);
	}

	/**
	 * Constructor
	 *
	 * @param t
	 *            the cause
	 */
	public ChainedError(Throwable t) {
		// No message is passed on here, so getMessage reports the cause's toString instead.
		cause = t;
	}

	/**
	 * Constructor
	 *
	 * @param msg
	 *            the error message
	 * @param t
	 *            the cause
	 */
	public ChainedError(String msg, Throwable t) {
		super(msg);
		cause = t;
	}

	@Override
	public String getMessageAt(int l) {
		// Level 0 reads the own message directly, without the cause fallback that getMessage
		// applies; deeper levels come from the chain.
		return (l == 0) ? super.getMessage() : chain.getMessageAt(l);
	}

	@Override
	public Throwable[] getCauses() {
		return chain.getCauses();
	}

	@Override
	public int countCauses(Class exType, int limit) {
		return chain.countCauses(exType, limit);
	}

	@Override
	public int countCausesOf(Class exType) {
		// Same as countCauses with a limit of 0; what that limit means is up to the chain.
		return chain.countCauses(exType, 0);
	}

	@Override
	public int getChainLength() {
		return chain.getChainLength();
	}

	/** {@inheritDoc} */
	@Override
	public Throwable getCause() {
		return cause;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMessage() {
		if (super.getMessage() != null) {
			return super.getMessage();
		}
		if (cause != null) {
			return cause.toString();
		}
		return null;
	}

	@Override
	public String[] getMessages() {
		return chain.getMessages();
	}

	@Override
	public Throwable getCauseAt(int l) {
		return chain.getCauseAt(l);
	}

	@Override
	public void printStackTrace() {
		chain.printStackTrace();
	}

	@Override
	public final void printSuperStackTrace(PrintWriter pw) {
		// Uses Throwable's own printing and skips the chain-based overrides; being final,
		// subclasses cannot redirect it.
		super.printStackTrace(pw);
	}

	@Override
	public void printStackTrace(PrintStream ps) {
		chain.printStackTrace(ps);
	}

	@Override
	public void printStackTrace(PrintWriter pw) {
		chain.printStackTrace(pw);
	}

}
