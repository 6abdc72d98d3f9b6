/*
 * Source-retained meta-annotation, usable only on annotation types, carrying long values and two
 * boolean switches that default to false.
 */
package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface Flags {
    public boolean open() default false;

    public boolean flag() default false;

    long[] value() default {};

}
