package cz.mivonex.memo;

/**
 * Supplies a name together with a Class object.
 */
public interface NamedClassProvider extends ViewBase
{
	String getName();

	Class getType();
}
