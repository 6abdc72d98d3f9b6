/*
 * Annotation for types, fields, methods and constructors, itself marked KeepForSdk; without a
 * Retention it has class retention.
 */
package cz.mivonex.memo;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
@KeepForSdk
public @interface KeepForSdkTarget {
}
