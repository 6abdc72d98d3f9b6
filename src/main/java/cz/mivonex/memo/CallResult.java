/*
 * Carries the outcome of a call as either an ApplicationSettings2 result or an Exception; each
 * constructor sets one and leaves the other null.
 */
package cz.mivonex.memo;

public class CallResult {
    
    public final Exception exception;

    public ApplicationSettings2 result;

    public CallResult(ApplicationSettings2 result) {
        this.result  = result; 
        this.exception = null;
    }

    public CallResult(Exception exception) {
        this.result = null; 
        this.exception = exception;
    }

    public ApplicationSettings2 getResult() {
        return result;
    }

    public boolean isExceptionOf(Class<? extends Exception> cls) {
        return exception != null && cls.isInstance(exception);
    }

    public void setResult(ApplicationSettings2 result) {
        this.result = result;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * True only while a result is held, so an exception outcome, or a result later cleared through
     * setResult(null), reads as not started.
     */
    public boolean isStarted() {
        return result != null;
    }

    public boolean isCancelled() {
        return false;
    }
}
