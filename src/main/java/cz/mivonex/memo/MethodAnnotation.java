/*
 * Documented marker annotation for methods that is kept only in source, so reflection cannot see
 * it at runtime.
 */
package cz.mivonex.memo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
@Documented
public @interface MethodAnnotation {
}
