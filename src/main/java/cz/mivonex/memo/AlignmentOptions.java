/*
 * Holds three alignment values: start, end and center.
 */
package cz.mivonex.memo;

public final class AlignmentOptions {
    public enum Alignment {
        START, END, CENTER
    }
}
