package cz.mivonex.memo;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * The base class of chained exceptions. Chained exceptions are nested throwable. This implementation uses own
 * throwable implementation.
 *
 * @see ThrowableChain
 */
public class ChainedException extends Exception implements ChainedThrowable {
	
	public static final long serialVersionUID = 1L;

	/**
	 * The reference to invoked throwable class
	 */
	public ThrowableChain delegate = new ThrowableChain(this);

	/**
	 * This class keeps its own cause and never passes it to Exception, so only the getCause
	 * override exposes it. Throwable.initCause does not update this field.
	 */
	public Throwable cause = null;

	public ChainedException() {
		super();
	}

	public ChainedException(String message) {
		super(message);
	}

	/**
	 * No message is set here, so getMessage falls back to cause.toString().
	 */
	public ChainedException(Throwable cause) {
		super();
		this.cause = cause;
	}

	public ChainedException(String message, Throwable cause) {
		super(message);
		this.cause = cause;
	}

	// //////////////////////////////////////////////////////
	// Methods of throwable tool
	//

	/**
	 * Counts all kinds of nested throwable instances of the given type of object. Throwables of the type that is
	 * instance of parameter are also counted.
	 *
	 * @param thrClass the type of object to count
	 * @return the number of given nested throwables;
	 */
	@Override
	public int getThrowableCount(Class thrClass) {
		// An ignore count of 0 counts every match.
		return delegate.getThrowableCount(thrClass, 0);
	}

	/**
	 * Counts all instances of the given type of object in nested throwables, it can ignore declared number of the
	 * first exceptions that occurred the given type.
	 * Throwables of the type that is instance of parameter are also counted.
	 *
	 * @param thrClass the type of object to count
	 * @param ignore number of occurrences to ignore
	 * @return the number of given nested throwables;
	 */
	@Override
	public int getThrowableCount(Class thrClass, int ignore) {
		return delegate.getThrowableCount(thrClass, ignore);
	}

	/**
	 * Returns the total number of nested throwables
	 *
	 * @return number of nested throwables
	 */
	@Override
	public int getThrowableCount() {
		return delegate.getThrowableCount();
	}

	/**
	 * Returns all throwables stored in this instance as the array of throwable objects. The first member of the array
	 * is this throwable. The rest of throwables represents a stack of nested throwables in the same order as the
	 * exceptions were thrown.
	 *
	 * @return array of throwable objects with topmost this instance
	 */
	@Override
	public Throwable[] getThrowables() {
		return delegate.getThrowables();
	}

	/**
	 * Returns the nested throwable at given index.
	 *
	 * @return throwable at given index
	 */
	@Override
	public Throwable getThrowableAt(int index) {
		return delegate.getThrowableAt(index);
	}

	/**
	 * Returns message of this throwable. If there is no such message, it returns a description of the cause.
	 *
	 * @return the message of this of nested throwable
	 */
	@Override
	public String getMessage() {
		// Order is own message first, then the cause's toString, then null.
		if (super.getMessage() != null) {
			return super.getMessage();
		}
		if (cause != null) {
			return cause.toString();
		}
		return null;
	}

    @Override
    public String getMessageAt(int index) {
        // Index 0 returns the raw message without the cause fallback that getMessage applies, so
        // it can be null where getMessage is not.
        if(index==0){
            return super.getMessage();
        }else {
            return delegate.getMessageAt(index);
        }
    }

	/**
	 * Returns array of messages of all nested throwables. The first member of array represents a message of this
	 * throwable the second is a message of nested throwable ...
	 *
	 * @return array of messages of nested throwables
	 */
	@Override
	public String[] getMessages() {
		return delegate.getMessages();
	}

	@Override
	public Throwable getCause() {
		return cause;
	}

	// //////////////////////////////////////////////////////
	// Base Exception's methods
	//

	/**
	 * Prints stack trace of all nested throwables
	 */
	@Override
	public void printStackTrace() {
		// All printStackTrace overloads go through the delegate. printSuperStackTrace is the only
		// route to Throwable's own printing.
		delegate.printStackTrace();
	}

	/**
	 * Prints stack trace using the superclass implementation.
	 * 
	 * @param pw
	 */
	@Override
	public final void printSuperStackTrace(PrintWriter pw) {
		// Final, so subclasses cannot reroute this to the delegate.
		super.printStackTrace(pw);
	}

	/**
	 * Prints stack trace of all nested throwables
	 */
	@Override
	public void printStackTrace(PrintStream ps) {
		delegate.printStackTrace(ps);
	}

	/**
	 * Prints stack trace of all nested throwables
	 */
	@Override
	public void printStackTrace(PrintWriter pw) {
		delegate.printStackTrace(pw);
	}

}
