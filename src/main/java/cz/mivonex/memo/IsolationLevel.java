/*
 * Pairs each isolation level with its JDBC Connection constant, which the value field and value()
 * method both expose.
 */
package cz.mivonex.memo;

import java.sql.Connection;

public enum IsolationLevel {
	
	/**
	 * The -1 matches none of the JDBC isolation constants.
	 */
	DEFAULT(-1),
	READ_UNCOMMITTED(Connection.TRANSACTION_READ_UNCOMMITTED),
	READ_COMMITTED(Connection.TRANSACTION_READ_COMMITTED),
	REPEATABLE_READ(Connection.TRANSACTION_REPEATABLE_READ),
	SERIALIZABLE(Connection.TRANSACTION_SERIALIZABLE);
	
	public final int value;
	
	private IsolationLevel(int value){
		this.value = value;
	}
	
	public int value() { return value; }
}
