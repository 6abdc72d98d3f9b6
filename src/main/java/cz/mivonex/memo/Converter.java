/*
 * Turns what an ObjectProvider supplies into a value of type T.
 */
package cz.mivonex.memo;

public interface Converter<T> {
    T convert(ObjectProvider provider);
}
