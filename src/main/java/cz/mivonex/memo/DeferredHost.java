/*
 * Declares one hook, runPending, that implementers use to run their pending work.
 */
package cz.mivonex.memo;

public interface DeferredHost {
    void runPending();
}
