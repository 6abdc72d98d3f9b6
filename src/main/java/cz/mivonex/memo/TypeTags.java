/*
 * Attaches a list of string tags to a type, and runtime retention lets code read them through
 * reflection.
 */
package cz.mivonex.memo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeTags {
    String[] value();
}
