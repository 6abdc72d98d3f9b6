/*
 * Declares a reflective view of a Java type that extends java.lang.reflect.Type and
 * AnnotatedElement. Many of its methods share names with those on java.lang.Class, alongside
 * lookups returning the project's own info objects for fields, methods, constructors, annotations
 * and type parameters. Lookups by name or argument types declare checked exceptions for a missing
 * member: NoSuchMethodException, NoSuchFieldException, NamedException or AnnotationException.
 */
package cz.mivonex.memo;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reflective view of a Java type.
 */
public interface TypeRef<T> extends Type, AnnotatedElement {

    /**
     * Argument types are given as TypeRef rather than Class.
     */
    Method lookupJavaMethod(String argName,
                            TypeRef<?>... argArgumentTypes)
            throws NoSuchMethodException;

    AnnotationInfo[] resolveAnnotations(final AnnotationKey... keys);

    PackageAnnotation[] getTypeAnnotations();

    /**
     * Takes a string key and declares NamedException for a missing field, like getFieldInfo.
     */
    FieldInfo getFieldOrThrow(String key) throws NamedException;

    TypeRef<?> getComponentType();

    Constructor[] getConstructors();

    Constructor[] getDeclaredConstructors();

    Field getDeclaredField(String key) throws NoSuchFieldException;

    Field[] getDeclaredFields();

    Method[] getDeclaredMethods();

    Constructor getEnclosingConstructor();

    Method getEnclosingMethod();

    T[] getEnumConstants();

    Field getField(String key) throws NoSuchFieldException;

    Field[] getFields();

    TypeRef<?>[] getInterfaces();

    /**
     * Gives the underlying Class, typed by T.
     */
    Class<T> getJavaClass();

    TypeRef<?>[] getInterfaceTypes();
    
    Method[] getMethods();

    int getModifiers();

    String getName();

    Package getPackage();

    TypeVariable<Class<T>>[] getTypeParameters();

    /**
     * Lookup by string key that declares AnnotationException, as getAnnotationInfo does.
     */
    AnnotationInfo getAnnotationOrThrow(String key) throws AnnotationException;

    ValueInfo[] getAnnotationValues();

    boolean isArray();

    boolean isEnum();

    boolean isInstance(Object oAnnotationType);

    boolean isInterface();

    boolean isPrimitive();

    FieldRef[] getTypeArgs();

    TypeRef<?>[] getSuperTypes();

    FieldInfo getFieldInfo(String name) throws NamedException;

    boolean isAbstract();

    boolean isLocalClass();

    boolean isMemberClass();

    boolean isAnonymous();

    boolean isFinal();

    Type getGenericSupertype();

    /**
     * Takes a parent type along with the name; findField has the same parameters.
     */
    FieldRef lookupField(String name, TypeRef<?> parent)
            throws NoSuchFieldException;

    MethodRef lookupMethod(String name, TypeRef<?> parent,
                           TypeRef<?>... argArgumentTypes) throws NoSuchMethodException;

    /**
     * The first TypeRef is the owner type, and the rest are parameter types; findConstructor has
     * the same shape.
     */
    ConstructorInfo lookupConstructor(TypeRef<?> methodParent,
                                         TypeRef<?>... argArgumentTypes) throws NoSuchMethodException;

    /**
     * Returns a plain Constructor rather than a ConstructorInfo; findConstructorOf has the same
     * shape.
     */
    Constructor resolveConstructor(TypeRef<?>... argArgumentTypes)
            throws NoSuchMethodException;

    OwnerInfo getOwnerInfo();

    /**
     * Despite the name, typed as ConstructorInfo[].
     */
    ConstructorInfo[] getMethodInfos();

    FieldInfo[] getFieldInfos();

    TypeVarInfo[] getTypeVariables();

    MethodRef[] getMethodMirrors();

    ConstructorInfo[] getConstructorInfos();

    NestedTypeInfo[] getNestedTypes();

    TypeParamInfo[] getTypeParameterInfos();

    FieldInfo[] getDeclaredFieldInfos();

    FieldRef findField(String name, TypeRef<?> parent)
            throws NoSuchFieldException;

    MethodRef findMethod(String name, TypeRef<?> parent,
                         TypeRef<?>... argArgumentTypes) throws NoSuchMethodException;

    /**
     * Same parameter shape as resolveAnnotations.
     */
    AnnotationInfo[] findAnnotations(AnnotationKey... key);

    Constructor findConstructorOf(TypeRef<?>... argArgumentTypes)
            throws NoSuchMethodException;

    ConstructorInfo findConstructor(TypeRef<?> owner,
                                       TypeRef<?>... argArgumentTypes) throws NoSuchMethodException;

    Method findJavaMethod(String name, TypeRef<?>... argArgumentTypes)
            throws NoSuchMethodException;

    FieldRef[] getNonPublicFields();

    TypeRef<?> getParentType();
    
    TypeRef<?> getEnclosingType();

    MethodRef[] getAllMethods();

    AnnotationInfo getAnnotationInfo(String key) throws AnnotationException;
    
}
