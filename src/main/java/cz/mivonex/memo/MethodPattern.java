/*
 * Runtime-retained method annotation holding three required strings, readable by reflection.
 */
package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodPattern {

	// No element has a default, so every use must supply annotation, kind and pattern.
	public String annotation();

	public String kind();

	public String pattern();

}
