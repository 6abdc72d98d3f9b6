/*
 * Declares marker annotations kept in class files. ComponentMarker and the nested TypeMarker apply
 * to types. ExcludeMarker applies to types or methods and carries annotation classes, empty by
 * default.
 */
package cz.mivonex.memo;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface ComponentMarker {
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.CLASS)
    public @interface TypeMarker {

    }

    @Target({ElementType.TYPE, ElementType.METHOD})
    @Retention(RetentionPolicy.CLASS)
    public @interface ExcludeMarker {
        Class<? extends Annotation>[] exclude() default {};
    }
}
