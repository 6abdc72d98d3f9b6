/*
 * Runtime exception that wraps another throwable, returned by both getCause and getCauseValue. The
 * stack printers add the wrapped throwable's trace after a "Caused by: " prefix, but only when the
 * static probe found no java.nio.Buffer class.
 */
package cz.mivonex.memo;

/** 包装异常 */
public class WrappedException2 extends RuntimeException {
    public Throwable cause;
    public static final boolean hasNioBuffer;

    static {
        // The probe runs once at class load, and any throwable during loading, errors included,
        // counts as the class being absent.
        boolean hasBuffer;
        try {
            Class.forName("java.nio.Buffer");
            hasBuffer = true;
        } catch (Throwable t) {
            hasBuffer = false;
        }
        hasNioBuffer = hasBuffer;
    }

    public WrappedException2(Throwable cause) {
        // The base cause is left unset; this class keeps the cause in its own field and overrides
        // getCause to return it.
        super();
        this.cause = cause;
    }

    /**
     * 获取异常
     * @return 异常
     */
    public Throwable getCauseValue() {
        return cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    @Override
    public void printStackTrace(java.io.PrintStream stream) {
        super.printStackTrace(stream);
        Throwable cause = this.cause;
        if (!hasNioBuffer && cause != null) {
            stream.print("Caused by: ");
            cause.printStackTrace(stream);
        }
    }

    @Override
    public void printStackTrace(java.io.PrintWriter writer) {
        super.printStackTrace(writer);
        Throwable cause = this.cause;
        if (!hasNioBuffer && cause != null) {
            writer.print("Caused by: ");
            cause.printStackTrace(writer);
        }
    }
}
