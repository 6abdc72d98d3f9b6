/*
 * Contract for building a Format from a pattern, name and locale.
 */
package cz.mivonex.memo;

import java.text.Format;
import java.util.Locale;

public interface FormatFactory {

    public Format createFormat(String pattern, String name, Locale locale);
}
