package cz.mivonex.memo;

import java.lang.annotation.Target;
/**
 * Simple class descriptor.
 */
public class ClassDescriptor implements MemberInfo {

    /** Container class */
    public TypeRef<?> source;

    /** Target class name */
    public String className;

    public TypeRef<?> resolvedClass;

    /** Modifiers */
    public int modifiers;

    /** CTOR */
    public ClassDescriptor(TypeRef<?> source, String className, int modifiers) {
        this.source = source;
        this.className = className;
        this.modifiers = modifiers;
        // Resolution is tried eagerly. On failure resolvedClass stays null and resolveType reports
        // the error later.
        try {
            // source must be non-null; a NullPointerException here is not caught.
            this.resolvedClass = (TypeRef<?>) TypeParser.parseType(className, source.getJavaClass());
        } catch (ClassNotFoundException e) {
            // left unresolved; resolveType() reports the missing class
        }
    }

    public ClassDescriptor(TypeRef<?> source, TypeRef<?> resolved, int modifiers) {
        this.source = source;
        this.resolvedClass = resolved;
        // resolved must be non-null; the name is taken from it, so the two always agree.
        this.className = resolved.getName();
        this.modifiers = modifiers;
    }

    @Override
    public TypeRef<?> resolveType() throws ClassNotFoundException {
        // Null only after failed resolution in the name-based constructor.
        if (resolvedClass == null) {
            throw new ClassNotFoundException(className);
        }
        return resolvedClass;
    }

    @Override
    public int getModifiers() {
        return modifiers;
    }

    @Override
    public TypeRef<?> getOwnerType() {
        return source;
    }
}
