package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Díky této značce budou všechny pracovní metody v rámci servisní služby databázových entit chráněny
 * databázovou transakcí. V případě chyby, provede rollback.
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@TransactionSettings(
	value = "db4o",
	propagation = PropagationMode.REQUIRED,
	rollbackFor = MemoBaseException.class)
public @interface Component {}
