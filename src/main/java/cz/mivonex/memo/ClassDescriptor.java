/*
 * Describes an inter-type declaration by its declaring AjType, target class name and modifiers,
 * together with the resolved target type. The name-based constructor resolves the name with
 * TypeParser against the source's Java class. If that lookup fails it leaves the result null, and
 * getTargetType then throws with the name.
 */
package cz.mivonex.memo;

import org.aspectj.lang.reflect.AjType;
import org.aspectj.lang.reflect.InterTypeDeclaration;
import java.lang.annotation.Target;
/**
 * Simple class descriptor.
 */
public class ClassDescriptor implements InterTypeDeclaration {

    /** Container class */
    public AjType<?> source;

    /** Target class name */
    public String className;

    /**
     * Null when the name could not be resolved, in which case getTargetType throws
     * ClassNotFoundException carrying className.
     */
    public AjType<?> resolvedClass;

    /** Modifiers */
    public int modifiers;

    /** CTOR */
    public ClassDescriptor(AjType<?> source, String className, int modifiers) {
        this.source = source;
        this.className = className;
        this.modifiers = modifiers;
        try {
            this.resolvedClass = (AjType<?>) TypeParser.parseType(className, source.getJavaClass());
        } catch (ClassNotFoundException e) {
            // left unresolved; resolveType() reports the missing class
        }
    }

    /**
     * Takes an already resolved type, so no lookup happens and className is taken from that type's
     * name.
     */
    public ClassDescriptor(AjType<?> source, AjType<?> resolved, int modifiers) {
        this.source = source;
        this.resolvedClass = resolved;
        this.className = resolved.getName();
        this.modifiers = modifiers;
    }

    @Override
    public AjType<?> getTargetType() throws ClassNotFoundException {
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
    public AjType<?> getDeclaringType() {
        return source;
    }
}
