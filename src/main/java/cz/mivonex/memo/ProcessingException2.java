/*
 * Checked exception carrying no message or cause of its own.
 */
package cz.mivonex.memo;

public class ProcessingException2 extends Exception {

    public static final long serialVersionUID = 1L;
}
