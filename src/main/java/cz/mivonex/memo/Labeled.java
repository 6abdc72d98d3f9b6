/*
 * Declares a single method that returns the label of the implementing object.
 */
package cz.mivonex.memo;

public interface Labeled {

	String getLabel();
}
