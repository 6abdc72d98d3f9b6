/*
 * Source-only holder of the two int display modes, first and second.
 */
package cz.mivonex.memo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DisplayMode {

    int MODE_FIRST = 0;
    int MODE_SECOND = 1;
}
