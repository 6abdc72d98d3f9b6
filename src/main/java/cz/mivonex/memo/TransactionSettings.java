package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Transaction settings: the transaction manager, the propagation and the exceptions that roll back.
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TransactionSettings {

	// Runtime retention lets this be read by reflection. ANNOTATION_TYPE lets other annotations
	// carry it.
	String value() default "";

	PropagationMode propagation() default PropagationMode.REQUIRED;

	// Empty by default, so no exception type is listed.
	Class<? extends Throwable>[] rollbackFor() default {};
}
