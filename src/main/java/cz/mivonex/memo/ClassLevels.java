package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the insert and update levels of the annotated class and the classes that may directly
 * extend it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassLevels {

	/**
	 * The insert level.
	 */
	int insertLevel() default 0;

	/**
	 * The update level.
	 */
	int updateLevel() default 0;

	/**
	 * Defines the subclasses that can extend this class.
	 */
	Class<?>[] subclasses() default {};
}
