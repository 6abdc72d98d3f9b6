package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.AbstractConverter;
/**
 * Converter class for java.lang.Class.
 */
public final class ClassConverter extends AbstractConverter {
    /**
     * Creates an instance of this class.
     */
    public ClassConverter() {
    }

    /**
     * Creates an instance of this class with the given default value.
     */
    public ClassConverter(Object defaultValue) {
        super(defaultValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String convertToString(Object value) {
        // Classes convert to their binary name, which loadClass accepts back; other values fall
        // back to toString.
        return value instanceof Class ? ((Class) value).getName() : value.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object convertToType(Class type, Object value) {
        try {
            // The context loader is tried first; if it is absent or cannot find the class, this
            // class's own loader is used.
            final ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader != null) {
                try {
                    return loader.loadClass(value.toString());
                } catch (ClassNotFoundException ex) {
                    ;
                }
            }
            return ClassConverter.class.getClassLoader().loadClass(value.toString());
        } catch (Throwable thrown) {
            // Passes a ClassNotFoundException or any other failure on unchanged and unwrapped,
            // even though the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class getDefaultType() {
        return Class.class;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked throwable is thrown as-is; the declared return
        // type only lets callers write "throw".
        throw (T) thrown;
    }
}
