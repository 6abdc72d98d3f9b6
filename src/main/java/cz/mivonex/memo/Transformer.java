/*
 * Declares a single-method function from an input type to an output type.
 */
package cz.mivonex.memo;

public interface Transformer<I, O>
{
	O apply (I i);
}
