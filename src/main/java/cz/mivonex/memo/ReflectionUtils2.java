package cz.mivonex.memo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Reflection utility methods.
 */
public class ReflectionUtils2 {

	/**
	 * Make this class not instantiable
	 */
	public ReflectionUtils2() {
		// Throws even though the constructor is public, so no instance can ever be created.
		throw new UnsupportedOperationException("This class is not instantiable");
	}
	
	/**
	 * Get a all the declared fields for it's type and all superclasses
	 * 
	 * @param type type to get fields for
	 * @return List<Field> list of fields
	 * @throws IllegalArgumentException if some fields are not accessible for provided type, they can't be accessed via reflection
	 */
	public static List<Field> getAllDeclaredFields(final Class<?> type) {
		// Collects fields from the type first, then each superclass up to Object. Private and
		// static fields are included, and a shadowed name appears once per declaring class.
		final List<Field> fields = new LinkedList<Field>();
		Class<?> current = type;
		do {
			try {
				fields.addAll(Arrays.asList(current.getDeclaredFields()));
			}
			catch (final SecurityException e) {
				throw new IllegalArgumentException("Fields are not accessible from the class " + current);
			}
			current = current.getSuperclass();
		}
		while (current != null);
		return fields;
	}
	
	public static String capitalize(final String name) {
        // Only the first character is uppercased and an empty string is returned unchanged, e.g.
        // "name" becomes "Name". A null name throws NullPointerException.
        if (name.length() == 0) {
            return name;
        }
        final char chars[] = name.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
	}
    
    /**
     * Checks only public, non-static methods with the exact argument count. The class chain is
     * searched before the interfaces, and among overloads the first one listed by
     * getDeclaredMethods wins, an order the JDK does not specify.
     */
    public static Method findPublicMethod(final Class<?> type, final String methodName, final int argumentCount) {
    	int line = 0;
    	for (Class<?> ancestor = type; ancestor != null; ancestor = ancestor.getSuperclass()) {
    		final Method[] methods = ancestor.getDeclaredMethods();
            for (line = 0; line < methods.length; line++) {
                final Method method = methods[line];
                if (method == null) {
                    continue;
                }
                final int modifiers = method.getModifiers();
                if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)
                    && method.getName().equals(methodName) && (method.getParameterTypes().length == argumentCount)) {
                    return method;
                }
            }
        }

        // Only the interfaces declared on type itself are searched, recursing into their
        // superinterfaces. Interfaces declared only on a superclass are not reached here.
        final Class<?>[] interfaces = type.getInterfaces();

        for (line = 0; line < interfaces.length; line++) {
        	final Method interfaceMethod = findPublicMethod(interfaces[line], methodName, argumentCount);
        	if (interfaceMethod != null) {
        		return interfaceMethod;
        	}
        }
        return null;
    }

    public static Method findGetter(final Class<?> type, final String propertyName) {
    	final String methodSuffix = capitalize(propertyName);

    	// A get method wins over an is method. The is form is accepted with any return type.
    	Method getter = findPublicMethod(type, "get" + methodSuffix, 0);
        if (getter == null) {
    		getter = findPublicMethod(type, "is" + methodSuffix, 0);
        }
    	return getter;
    }

    public static Method findSetter(final Class<?> type, final String propertyName) {
    	final String methodSuffix = capitalize(propertyName);
        return findPublicMethod(type, "set" + methodSuffix, 1);
    }

    /**
     * Find type of property with given name in bean description. Property may be beaned or simple property is searched, both by fields.
     * 
     * @param type type to find property in
     * @param propertyName name of property to find
     * 
     * @return type of propertyName that is suitable to store property value for given class
     * 
     * @throws IllegalArgumentException if property with given name does not exist for given type
     */
    public static Class<?> getPropertyType(final Class<?> type, final String propertyName) {
    	//check if property is bean property
    	final Method getter = findGetter(type, propertyName);
    	// Precedence is getter return type, then setter parameter type, then field type. If none
    	// is found, this throws IllegalArgumentException.
    	if (getter != null) {
    		return getter.getReturnType();
    	}
    	final Method setter = findSetter(type, propertyName);
    	if (setter != null) {
    		return setter.getParameterTypes()[0];
    	}
    	//use field object as property holder
    	final Field field = getField(type, propertyName);
    	if (field != null) {
    		return field.getType();
    	}
		throw new IllegalArgumentException(String.format("Property %s for class %s does not exist", propertyName, type));
	}

    /**
     * Returns field of given class. Search for field with given name in given class or it's ancestors.
     * 
     * @param type class to find field in
     * @param fieldName field name to find
     * 
     * @return field for given name and class or null if not found
     * 
     * @throws IllegalArgumentException if field with given name is not accessible for given class
     */
	public static Field getField(final Class<?> type, final String fieldName) {
    	// Returns the nearest declaration walking up the superclasses, so a subclass field hides a
    	// same-named parent field. Returns null when no class declares it.
    	Field field = null;
    	Class<?> current = type;
    	do {
    		try {
				field = current.getDeclaredField(fieldName);
			}
			catch (final NoSuchFieldException e) {
				//set as null - field might be in parent class
				field = null;
			}
			catch (final SecurityException e) {
				throw new IllegalArgumentException("Field " + fieldName + " is not accessible from the class " + current);
			}
			if (field == null) {
				current = current.getSuperclass();
			}
    	}	
		while ((field == null) && (current != null));
    	return field;
    }

}
