/*
 * Checked exception that carries only a name string, set at construction and read through getName.
 */
package cz.mivonex.memo;

public class NamedException extends Exception {

    public static final long serialVersionUID = 3256444698657634352L;

    public String name;


    public NamedException(String paramString) {
        name = paramString;
    }


    public String getName() {
        return name;
    }
}
