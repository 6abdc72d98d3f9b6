package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Associates a type with an enum class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface EnumClassAnnotation {
    /**
     * CLASS retention keeps this in class files, but it is not readable by reflection at runtime.
     */
    Class<? extends java.lang.Enum<?>> value();
}
