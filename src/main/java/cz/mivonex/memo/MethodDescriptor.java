package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a method by its modifiers, target type and name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public@interface MethodDescriptor {

    int modifiers();

    String targetType();

    String name();

}
