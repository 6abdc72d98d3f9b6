/*
 * Declares lookup of an object by name and listing of names.
 */
package cz.mivonex.memo;

public interface NameLookup {

    Object lookup(String name);

    String[] list();
}
