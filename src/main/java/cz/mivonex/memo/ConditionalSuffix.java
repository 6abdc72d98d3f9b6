/*
 * Method-level marker carrying an optional name suffix.
 */
package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention means the compiler drops it, so reflection cannot read it at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface ConditionalSuffix {

	/**
	 * Empty string when omitted.
	 */
	public String ifNameSuffix() default "";
	
}
