package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field the container fills with a bean: the one named by name, else the one of type
 * (or of the field's type).
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {

    // The empty default means no name is given, so the bean is chosen by type.
    String name() default "";

    // Object.class means no type is given, so the field's own type is used.
    Class<?> type() default Object.class;
}
