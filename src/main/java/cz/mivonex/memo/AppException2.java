/*
 * Checked exception without a message or cause; its type alone signals the failure.
 */
package cz.mivonex.memo;

public class AppException2 extends Exception {

    public static final long serialVersionUID = 1L;
    
    public AppException2() {
        super();
    }
}
