/*
 * Contract for creating a Marker3 subtype instance from a name.
 */
package cz.mivonex.memo;

public interface NamedItemFactory<T extends Marker3> {

    T createByName(String name);

}
