/*
 * Reflection helpers that create instances through public constructors of public classes.
 * newInstance accepts an exact signature first and otherwise the most specific public constructor
 * the types are assignable to. newInstanceWithTypes and the Safe variants accept only an exact
 * signature. The convenience methods take parameter types from each argument's runtime class
 * before delegating, and every creating method throws NoSuchMethodException when nothing matches.
 */
package org.apache.commons.lang.reflect;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.ArrayUtils;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * Static utilities for invoking constructors via reflection.
 */
public class ConstructorInvoker {
    public static Object newInstance(Class type, Object[] args, Class[] parameterTypes)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
                   java.lang.reflect.InvocationTargetException {
        // Null arrays become empty, so passing null for both selects the no-argument constructor.
        parameterTypes = parameterTypes == null ? ArrayUtils.EMPTY_CLASS_ARRAY : parameterTypes;
        args = args == null ? ArrayUtils.EMPTY_OBJECT_ARRAY : args;
        Constructor ctor = findAccessibleConstructor(type, parameterTypes);
        if (ctor == null) {
            throw new NoSuchMethodException("No such accessible constructor on object: " + type.getName());
        }
        // args must line up with the chosen constructor's parameters, and exceptions thrown by the
        // constructor itself arrive wrapped in InvocationTargetException.
        return ctor.newInstance(args);
    }

    public static Object newInstanceFromArgs(Class cls, Object[] args)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
                   java.lang.reflect.InvocationTargetException {
        args = args == null ? ArrayUtils.EMPTY_OBJECT_ARRAY : args;
        final int len = args.length;
        final Class[] types = new Class[len];
        for (int i = 0; i < len; i++) {
            // Types come from runtime classes, so a null element throws NullPointerException, and
            // a primitive parameter can be matched only through the assignable search in
            // newInstance.
            types[i] = args[i].getClass();
        }
        return newInstance(cls, args, types);
    }

    public static Object newInstanceFromArgsSafe(Class cls, Object[] args)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
                   java.lang.reflect.InvocationTargetException {
        args = args == null ? ArrayUtils.EMPTY_OBJECT_ARRAY : args;
        final int len = args.length;
        final Class[] types = new Class[len];
        for (int i = 0; i < len; i++) {
            types[i] = args[i].getClass();
        }
        // This path needs an exact signature, so an Integer argument will not match an int
        // parameter here, nor a subclass argument a superclass parameter.
        return newInstanceWithTypes(cls, args, types);

    }


    public static Object newInstanceWithArg(Class cls, Object arg)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
                   java.lang.reflect.InvocationTargetException {
        // The single argument is wrapped in an array, so a null arg fails when its class is read.
        return newInstanceFromArgs(cls, new Object[]{arg});
    }

    public static Object newInstanceWithArgSafe(Class cls, Object arg)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
                   java.lang.reflect.InvocationTargetException {
        return newInstanceFromArgsSafe(cls, new Object[]{arg});
    }

    public static Constructor getConstructorFor(Class type, Class arg) {
        // Exact one-parameter lookup that returns null instead of throwing when there is no match.
        return getAccessibleConstructor(type, new Class[]{arg});
    }

    public static Object newInstanceWithTypes(Class cls, Object[] args, Class[] types)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
                   java.lang.reflect.InvocationTargetException {
        args = args == null ? ArrayUtils.EMPTY_OBJECT_ARRAY : args;
        Constructor ctor = getAccessibleConstructor(cls, types == null ? ArrayUtils.EMPTY_CLASS_ARRAY : types);
        if (ctor == null) {
            throw new NoSuchMethodException("No such accessible constructor on object: " + cls.getName());
        }
        return ctor.newInstance(args);
    }

    /**
     * Returns an accessible constructor, or null if none.
     */
    public static Constructor findAccessibleConstructor(Class cls, Class[] paramTypes) {
        try {
            // An exact public match wins at once and is returned without the declaring-class check
            // that the fallback search applies.
            Constructor<?> ctor = cls.getConstructor(paramTypes);
            MemberUtils.setAccessibleWorkaround(ctor);
            return ctor;
        } catch (NoSuchMethodException e) {
            // fall through
        }

        Constructor matching = null;
        // Search all public constructors whose parameter types are
        // assignable from the given types.
        Constructor[] ctors = cls.getConstructors();
        for (int i = 0; i < ctors.length; i++) {
            Class[] ctorParamTypes = ctors[i].getParameterTypes();
            // With autoboxing enabled, an Integer argument type can match an int parameter, for
            // example.
            if (!ClassUtils.isAssignable(paramTypes, ctorParamTypes, true)) {
                continue;
            }
            Constructor accessible = getPublicConstructor(ctors[i]);
            if (accessible == null) {
                continue;
            }
            MemberUtils.setAccessibleWorkaround(accessible);

            // Choose the most specific constructor
            if (matching == null ||
                    MemberUtils.compareParameterTypes(
                            accessible.getParameterTypes(),
                            matching.getParameterTypes(),
                            paramTypes) < 0) {
                // A result below zero means the candidate's types are closer to the requested
                // ones; on a tie the constructor found earlier in getConstructors order is kept.
                matching = accessible;
            }
        }
        // Null when no public constructor accepts the given types.
        return matching;
    }

    /**
     * 返回指定类中与参数类型完全匹配的可访问构造函数
     *
     * @param clazz 想要查找构造函数的类
     * @param parameterTypes 想要查找构造函数的参数类型
     * @return 可访问的构造函数，
     * 如果没找到构造函数，或者其构造类不是public修饰的话，则返回null
     */
    public static Constructor getAccessibleConstructor(Class clazz, Class[] parameterTypes) {
        try {
            // A missing constructor is turned into a null result rather than an exception.
            return getPublicConstructor(clazz.getConstructor(parameterTypes));
        } catch (NoSuchMethodException e) {
        }
        return null;
    }

    /**
     * 返回指定构造函数，如果此构造函数可访问且其声明类是public修饰的话则返回，否则返回null
     *
     * @param ctor 想要判断的构造函数
     * @return 指定构造函数，如果不可访问或其声明类不是public修饰的话，返回null
     */
    public static Constructor getPublicConstructor(Constructor ctor) {
        // Both must hold: the constructor is accessible and its declaring class is public, so a
        // public constructor on a package-private class yields null.
        if (!MemberUtils.isAccessible(ctor)) {
            return null;
        }
        Class cls = ctor.getDeclaringClass();
        if (Modifier.isPublic(cls.getModifiers())) {
            return ctor;
        }
        return null;
    }
}
