/*
 * Extends an AspectJ signature with a name and a class type.
 */
package cz.mivonex.memo;

import org.aspectj.lang.Signature;
public interface NamedClassProvider extends Signature
{
	String getName();

	Class getType();
}
