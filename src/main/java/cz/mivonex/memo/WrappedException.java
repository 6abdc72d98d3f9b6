/*
 * A runtime exception that serves its message, cause and printed stack trace from its own fields.
 * With a cause, the cause's message is appended to the message, and printing writes the cause's
 * stack trace. Without a cause, printing writes only the message.
 */
package cz.mivonex.memo;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Runtime exception that can wrap a nested cause. 
 */
public class WrappedException extends RuntimeException{

	public Throwable cause;
	
	public String message;
	public String stackTrace;
		
	public WrappedException(String message) {
		super(message);
		this.message = message;
		this.stackTrace = message;
	}

	@Override
	public Throwable getCause(){
		return cause;
	}

	@Override
	public String getMessage(){
		return message;
	}

	@Override
	public void printStackTrace(){
		System.err.print(stackTrace);
	}

	@Override
	public String toString(){
		return getMessage();
	}

	@Override
	public void printStackTrace(PrintStream s){
		PrintWriter pw = new PrintWriter(s);
		printStackTrace(pw);
		pw.flush();
	}

	@Override
	public void printStackTrace(PrintWriter s){
		s.print(stackTrace);
	}

	public WrappedException(String message, Throwable cause){
		// The cause must not be null, because its message is read here. Example: message "load
		// failed" with cause message "x" gives "load failed; nested exception is x".
		super(new StringBuffer().append(message).append("; nested exception is ").append(cause.getMessage()).toString());
		this.message = super.getMessage();
		this.cause = cause;
		StringWriter sw = new StringWriter();
		cause.printStackTrace(new PrintWriter(sw));
		stackTrace = sw.toString();
	}
		
}
