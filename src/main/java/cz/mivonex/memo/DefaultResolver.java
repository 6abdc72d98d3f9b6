/*
 * Shared Converter that wraps any ObjectProvider in a DependencyDescriptor through
 * DependencyDescriptor.create.
 */
package cz.mivonex.memo;

public final class DefaultResolver implements Converter {

	public final static DefaultResolver INSTANCE = new DefaultResolver ();

	public static Converter getInstance() {
        return DefaultResolver.INSTANCE;
    }

	@Override
    public Object convert(ObjectProvider objectProvider) {
        return DependencyDescriptor.create (objectProvider);
    }
}
