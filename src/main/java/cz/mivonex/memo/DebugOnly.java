package cz.mivonex.memo;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code that is used only for debugging and logging.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface DebugOnly {
}
