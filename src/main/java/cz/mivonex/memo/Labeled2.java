/*
 * An annotation with one string value and no retention declared, so it defaults to class
 * retention.
 */
package cz.mivonex.memo;

public @interface Labeled2 {
    String value();
}
