/*
 * Marker annotation for methods, kept at runtime for reflective lookup and shown in generated
 * Javadoc.
 */
package cz.mivonex.memo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Traced {
}
