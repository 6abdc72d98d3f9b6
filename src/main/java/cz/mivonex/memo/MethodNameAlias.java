package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mark method and changes its name in more useful one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodNameAlias {

    /**
     * User visible method name
     */
    String value();

    /**
     * Names of arguments
     */
    String argNames() default "";
}
