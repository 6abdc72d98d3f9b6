/*
 * Declares accessors for a named connection's priority, timeout, limit and read-only flag, plus
 * shared int constants for states, an invalid id, flag bits and an unset marker.
 */
package cz.mivonex.memo;

public interface ConnectionSettings {
	public int getPriority();
	public int getTimeout();
	public int getLimit();
	public String getName();
	public boolean isReadOnly();
	
	public static final int STATE_UNKNOWN = 0; 
	public static final int STATE_NEW = 1;
	public static final int STATE_CLEAN = 2;
	public static final int STATE_DIRTY = 3;
	public static final int STATE_DELETED = 4;
	public static final int STATE_LOCKED = 5;
	public static final int STATE_CLOSED = 6;

	public static final int INVALID_ID = -1;
	/**
	 * The flags are the distinct powers of two 1, 2, 4 and 8, so they combine with bitwise OR and
	 * test with AND.
	 */
	public static final int FLAG_BIT_1 = 1;
	public static final int FLAG_BIT_2 = 1 << 1;
	public static final int FLAG_BIT_4 = 1 << 2;
	public static final int FLAG_BIT_8 = 1 << 3;	
	
	public final static int NOT_SET = -1;
}
