/*
 * java.util.logging Formatter that renders a record as the level's first letter, a timestamp, the
 * message, the thread id and the source class and method. Messages longer than 80 characters push
 * the location onto a second, indented line. A thrown exception's stack trace is appended after
 * the line.
 */
package cz.mivonex.memo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogRecordFormatter extends Formatter {
	/**
	 * %-80s pads shorter messages to 80 characters, so the bracketed location lines up in a
	 * column.
	 */
	public static final String SHORT_FORMAT = "%-1s %s: %-80s [%-2d: %s.%s]\r\n";

	public static final String LONG_FORMAT = "%-1s %s: %s\r\n                              [%-2d: %s.%s]\r\n";

	@Override
	public String format(LogRecord logRecord) {
		// A new SimpleDateFormat is built on every call because that class cannot be shared across
		// threads; output looks like 05.03.24 14:07:09.123.
		String temp = new SimpleDateFormat("dd.MM.yy HH:mm:ss.SSS").format(new Date(logRecord.getMillis()));
		// getMessage returns the raw message, so record parameters are not substituted into it.
		String message = logRecord.getMessage();

		// Only the level name's first character is kept: INFO gives I, WARNING gives W, and FINE,
		// FINER and FINEST all give F.
		String returnValue = String.format(message.length() <= 80 ? SHORT_FORMAT : LONG_FORMAT, new Object[]{Character.valueOf(logRecord.getLevel().toString().charAt(0)), temp, message, Integer.valueOf(logRecord.getThreadID()), logRecord.getSourceClassName(), logRecord.getSourceMethodName()});

		if (logRecord.getThrown() != null)
			try {
				if (logRecord.getThrown() == null)
					return returnValue;

				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);

				logRecord.getThrown().printStackTrace(printWriter);
				// Closing the PrintWriter flushes the stack trace into the StringWriter before it
				// is appended.
				printWriter.close();
				returnValue = new StringBuilder(String.valueOf(returnValue)).append(stringWriter).toString();
			} catch (Exception ignored) {
			}
		// If rendering the stack trace throws, the exception is ignored and the line is returned
		// without the trace.
		return returnValue;
	}
}
