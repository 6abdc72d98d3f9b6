/*
 * Writes application log lines through android.util.Log, under tags made of a prefix and the
 * source's name. Every public method ends in write, which formats the message, appends the stack
 * trace of a trailing Throwable argument and prints at the method's priority. The many entry
 * points differ only in name and priority, and the elapsed family logs the time since a given
 * start.
 */
package cz.mivonex.memo;

import android.util.Log;

/**
 * Application log. The source is an object, a class or a tag; messages are formatted with
 * String.format when arguments are given, and a trailing Throwable argument is logged with its
 * stack trace.
 */
public final class Logger2 {

    public static final String TAG_PREFIX = "Memo.";

    /**
     * Private so no instance is ever created; all members are static.
     */
    private Logger2() {
    }

    /**
     * A String source is the tag name itself; otherwise the class is used, and an anonymous class,
     * whose simple name is empty, falls back to its full name, such as cz.mivonex.memo.Foo$1 for a
     * class Foo.
     */
    private static String tag(Object source) {
        if (source == null) {
            return TAG_PREFIX + "null";
        }
        if (source instanceof String) {
            return TAG_PREFIX + source;
        }
        Class<?> type = source instanceof Class ? (Class<?>) source : source.getClass();
        String name = type.getSimpleName();
        return TAG_PREFIX + (name.isEmpty() ? type.getName() : name);
    }

    private static String format(String message, Object... args) {
        // Without arguments the message goes out unchanged, so a lone percent sign in it is never
        // read as a format pattern.
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    private static Throwable throwable(Object... args) {
        // Only the last argument is checked. A trailing Throwable is also passed to String.format,
        // which ignores surplus arguments, so error(src, "id %s", 7, ex) logs "id 7" followed by
        // the trace.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    private static void write(int priority, Object source, String message, Object... args) {
        String text = format(message, args);
        Throwable t = throwable(args);
        if (t != null) {
            text = text + "\n" + Log.getStackTraceString(t);
        }
        // String.valueOf prints a null message as the text null.
        Log.println(priority, tag(source), String.valueOf(text));
    }

    public static void debug(Object source, String message, Object... args) {
        write(Log.DEBUG, source, message, args);
    }

    public static void log(Object source, String message, Object... args) {
        write(Log.DEBUG, source, message, args);
    }

    public static void info(Object source, String message, Object... args) {
        write(Log.INFO, source, message, args);
    }

    public static void logInfo(Object source, String message, Object... args) {
        write(Log.INFO, source, message, args);
    }

    public static void logMessage(Object source, String message, Object... args) {
        write(Log.INFO, source, message, args);
    }

    public static void logFormat(Object source, String message, Object... args) {
        write(Log.INFO, source, message, args);
    }

    public static void logFormatted(Object source, String message, Object... args) {
        write(Log.INFO, source, message, args);
    }

    public static void warn(Object source, String message, Object... args) {
        write(Log.WARN, source, message, args);
    }

    public static void logWarning(Object source, String message, Object... args) {
        write(Log.WARN, source, message, args);
    }

    public static void error(Object source, String message, Object... args) {
        write(Log.ERROR, source, message, args);
    }

    public static void e(Object source, String message, Object... args) {
        write(Log.ERROR, source, message, args);
    }

    public static void logError(Object source, String message, Object... args) {
        write(Log.ERROR, source, message, args);
    }

    public static void exception(Object source, String message, Throwable e) {
        // The exception is the only variable argument, so its stack trace is appended; a %s in the
        // message would also receive the exception's text.
        write(Log.ERROR, source, message, e);
    }

    public static void logException(Object source, String message, Throwable e) {
        write(Log.ERROR, source, message, e);
    }

    /**
     * Logs the time elapsed since start (System.currentTimeMillis()) for the named operation.
     */
    public static void elapsed(Object source, long start, String operation, Object... args) {
        // The operation is formatted with its own arguments first, then fitted into the fixed
        // pattern: "load %d" with 7 and a start 250 ms ago logs "load 7 took 250 ms". The elapsed
        // number is the last argument but not a Throwable, so no trace is added.
        write(Log.INFO, source, "%s took %d ms", format(operation, args), System.currentTimeMillis() - start);
    }

    public static void logElapsed(Object source, long start, String operation, Object... args) {
        elapsed(source, start, operation, args);
    }

    public static void logDuration(Object source, long start, String operation, Object... args) {
        elapsed(source, start, operation, args);
    }

    public static void logExecutionTime(Object source, long start, String operation, Object... args) {
        elapsed(source, start, operation, args);
    }
}
