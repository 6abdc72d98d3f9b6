/*
 * Annotation that holds one required string, is kept for runtime reflection, and can be placed on
 * parameters, fields and methods.
 */
package cz.mivonex.memo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyValue {

    String value();

}
