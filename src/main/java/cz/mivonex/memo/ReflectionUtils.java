package cz.mivonex.memo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Class {@code ReflectionUtils} contains utility methods related to reflection & annotations.
 */
public final class ReflectionUtils
{
	/**
	 * Shared mutable static; changing it affects every later super-class walk in all threads.
	 */
	public static String packagePrefix;

	public ReflectionUtils()
	{
		// Throws so that reflection cannot create an instance either.
		throw new UnsupportedOperationException("This class is not instantiable");
	}

	/**
	 * @param clazz the class to obtain all fields from
	 * @return the fields declared by the class and its scanned super-classes
	 */
	public static List<Field> getAllFields(Class<?> clazz)
	{
		List<Field> list = new LinkedList<Field>();
		while (true)
		{
			try
			{
				// Includes private and static fields; order is the declaring class first, then
				// each parent.
				list.addAll(Arrays.asList(clazz.getDeclaredFields()));
			}
			catch (final Exception e)
			{
				throw new IllegalArgumentException("Fields are not accessible from the class " + clazz);
			}
			// Stops once the parent is outside the prefix or is null.
			clazz = getParentClass(clazz);
			if (clazz == null)
			{
				break;
			}
		}

		return list;
	}

	public static List<Field> getAllFieldsOf(Object object)
	{
		return getAllFields(object.getClass());
	}

	/** Returns the raw classes of the type arguments of the generic super-class. */
	public static final Class<?>[] getSuperTypeArguments(Class<?> clazz)
	{
		// Checks the runtime class of the generic super-type object; a plain Class here means the
		// super-class has no type arguments.
		Class<?> superclass = clazz.getGenericSuperclass().getClass();
		if (!ParameterizedType.class.isAssignableFrom(superclass))
		{
			throw new IllegalStateException("Class " + clazz + " is not parametrized!");
		}

		// Each argument is reduced to its raw class, e.g. List<String> gives List.
		Type[] actualTypeArguments = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments();
		Class<?>[] out = new Class<?>[actualTypeArguments.length];
		for (int i = 0; i < actualTypeArguments.length; i++)
		{
			out[i] = getRawClass(actualTypeArguments[i]);
		}

		return out;
	}

	/**
	 * Returns the parent-class of a class, or null if a package prefix is set and the parent-class name does not start
	 * with it.
	 */
	public static Class<?> getParentClass(final Class<?> clazz)
	{
		// Null for Object, interfaces and primitives; with a prefix set this is dereferenced, so
		// the prefix must stop the walk before Object.
		final Class<?> parent = clazz.getSuperclass();

		if (packagePrefix != null)
		{
			if (!parent.getName().startsWith(packagePrefix))
			{
				return null;
			}
		}

		return parent;
	}

	public static <T> T newInstance(final Class<T> clazz, final Class<?>[] parameterTypes, final Object[] parameterValues)
			throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
	{
		// Needs an exact parameter-type match; setAccessible lets private constructors be used.
		Constructor<T> constructor = clazz.getDeclaredConstructor(parameterTypes);
		constructor.setAccessible(true);
		return constructor.newInstance(parameterValues);
	}

	public static List<Field> getFieldsAnnotatedWith(final Class<?> clazz, final Class<? extends Annotation> annoType)
	{
		final List<Field> allFields = getAllFields(clazz);
		final List<Field> foundFields = new LinkedList<Field>();
		for (final Field field : allFields)
		{
			if (field.isAnnotationPresent(annoType))
			{
				foundFields.add(field);
			}
		}
		return foundFields;
	}

	/**
	 * @param container the container from which to read the field value
	 * @param name      the name of the field
	 * @return the found field in the class or one of its super-classes; or {@code null} if none found
	 */
	public static Field getFieldOf(final Object container, final String name)
	{
		final Class<?> theClass = container.getClass();
		return getField(theClass, name);
	}

	/**
	 * @param clazz the class from which to read the field value
	 * @param name  the name of the field
	 * @return the found field in the class or one of its super-classes; or {@code null} if none found
	 */
	public static Field getField(Class<?> clazz, final String name)
	{
		Field field = null;
		// Stops at the first match, so a sub-class field hides a same-named parent field.
		do
		{
			try
			{
				field = clazz.getDeclaredField(name);
			}
			catch (final NoSuchFieldException noSuchFieldException)
			{
				field = null;
			}
			catch (final Exception otherException)
			{
				// Only a missing field continues the walk; any other reflection failure aborts it.
				throw new IllegalArgumentException(String.format("Field '%s' is not accessible from the class %s", name, clazz));
			}
			if (field == null)
			{
				clazz = getParentClass(clazz);
			}
		}
		while ((field == null) && (clazz != null));
		return field;
	}

	public static Object getFieldValue(final Object object, final String name)
	{
		// Looks the field up on the runtime class, not the declared type.
		final Field field = getFieldOf(object, name);
		if (field == null)
		{
			throw new IllegalArgumentException(String.format("Field '%s' was not found in the class %s", name, object.getClass()));
		}
		return readField(object, field);
	}

	/**
	 * Sets the prefix a super-class name must start with to be scanned for fields; {@code null} scans all super-classes.
	 */
	public static void setPackagePrefix(String packagePrefix)
	{
		ReflectionUtils.packagePrefix = packagePrefix;
	}

	/**
	 * Creates a new instance of <code>clazz</code>, using the constructor whose parameter types are the exact runtime
	 * classes of the passed arguments.
	 */
	public static <T> T newInstanceWithArgs(final Class<T> clazz, final Object... constructorArgs)
			throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
	{
		// Boxed runtime classes are used, so a constructor taking int will not match an Integer
		// argument, and a null argument throws.
		Class<?>[] parameterTypes = new Class[constructorArgs.length];
		for (int i = 0; i < constructorArgs.length; i++)
		{
			parameterTypes[i] = constructorArgs[i].getClass();
		}

		Constructor<T> constructor = clazz.getDeclaredConstructor(parameterTypes);
		constructor.setAccessible(true);
		return constructor.newInstance(constructorArgs);
	}

	/**
	 * @param clazz the class from which to get the field
	 * @param annoType the annotation type which must be present on only one field within the class
	 * @return the field in the class having the annotation or {@code null} if none found
	 * @throws IllegalArgumentException if more than one field is annotated with specified annotation
	 */
	public static Field getAnnotatedField(final Class<?> clazz, final Class<? extends Annotation> annoType)
	{
		final List<Field> fields = getFieldsAnnotatedWith(clazz, annoType);
		if (fields.isEmpty())
		{
			return null;
		}

		// Counts across the whole scanned hierarchy, so one annotated field in a parent and one in
		// a child also fail.
		if (fields.size() > 1)
		{
			throw new IllegalArgumentException(
					String.format("Class %s has more fields %s with annotation %s", clazz, fields, annoType));
		}

		return fields.get(0);
	}

	/**
	 * Read a field value from an object.
	 */
	public static Object readField(final Object object, final Field field)
	{
		// Makes private fields readable; the flag remains set on the shared Field.
		field.setAccessible(true);

		try
		{
			return field.get(object);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(
					"Field value " + object.getClass() + "." + field.getName() + " is not accessible");
		}
	}

	/**
	 * Write a value to an object.
	 */
	public static void setFieldValue(final Object container, final Object newValue, final String name)
	{
		final Field field = getFieldOf(container, name);
		if (field == null)
		{
			throw new IllegalArgumentException("Field " + name + " was not found in the class " + container.getClass());
		}

		writeField(container, newValue, field);
	}

	/**
	 * Write a value of an object.
	 */
	public static void writeField(Object container, Object newValue, Field field)
	{
		field.setAccessible(true);
		try
		{
			field.set(container, newValue);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(
					"Field value " + container.getClass() + "." + field.getName() + " is not accessible");
		}
	}

	/**
	 * Resolves class from type.
	 * <ol>
	 * <li>A class is returned as is.
	 * <li>For a parameterized type, the raw type is resolved.
	 * <li>For a type variable with exactly one bound, the bound is resolved.
	 * </ol>
	 *
	 * @see ParameterizedType#getRawType()
	 * @see TypeVariable#getBounds()
	 */
	public static Class<?> getRawClass(Type type)
	{
		// Wildcards and generic arrays fall through to the final exception.
		if (type instanceof Class<?>)
		{
			return (Class<?>) type;
		}
		else if (type instanceof ParameterizedType)
		{
			return getRawClass(((ParameterizedType) type).getRawType());
		}
		else if (type instanceof TypeVariable)
		{
			final Type bounds[] = ((TypeVariable<?>) type).getBounds();
			// A variable with no explicit bound reports Object as its single bound; intersection
			// bounds such as T extends A & B are rejected.
			if (bounds.length != 1)
			{
				throw new IllegalStateException("Unsupported type bounds count: " + Arrays.toString(bounds));
			}
			return getRawClass(bounds[0]);
		}

		throw new IllegalStateException("Unsupported type: " + type.getClass());
	}
}
