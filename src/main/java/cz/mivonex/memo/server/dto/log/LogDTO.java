/*
 * Packages one log record for sending as a serializable object: a severity, a message, optional
 * stack trace text, and the client's application version, Android version and device model. The
 * throwable is turned into text during construction, so the object holds only strings and the
 * severity enum, never a Throwable. The five-argument constructor delegates with a null throwable,
 * which becomes an empty exception string rather than null.
 */
package cz.mivonex.memo.server.dto.log;

import cz.mivonex.memo.Preconditions;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public class LogDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public LogSeverity serverity;
    public String message;
    /**
     * Holds the formatted stack trace. It is empty when the constructors got no throwable, and
     * null only after the no-arg constructor.
     */
    public String exception;

    public String applicationVersion;
    public String androidVersion;
    public String model;

    public LogDTO() {
    }

    public LogDTO(LogSeverity serverity, String message, String applicationVersion, 
            String androidVersion, String model) {
        this(serverity, message, null, applicationVersion, androidVersion, model);
    }

    public LogDTO(LogSeverity serverity, String message, Throwable exception, 
            String applicationVersion, String androidVersion, String model) {
        Preconditions.checkNotNull(serverity);
        Preconditions.checkNotEmptyString(message);
        this.serverity = serverity;
        this.message = message;
        this.exception = formatStackTrace(exception);
        this.applicationVersion = applicationVersion;
        this.androidVersion = androidVersion;
        this.model = model;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public LogSeverity getSeverity() {
        return serverity;
    }

    public String getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    public String getModel() {
        return model;
    }

    /**
     * Writes the printStackTrace output into an in-memory StringWriter and returns that text. The
     * flush pushes any text buffered in the PrintWriter through before toString reads it.
     */
    public static String formatStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        writer.flush();
        return writer.toString();
    }

    @Override
    public String toString() {
        return String.format("LogDTO [serverity=%s, message=%s, exception=%s, "
                + "applicationVersion=%s, androidVersion=%s, model=%s]",
                serverity, message, exception, applicationVersion, androidVersion, model);
    }
}
