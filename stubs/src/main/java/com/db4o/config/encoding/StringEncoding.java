// Stand-in for db4o (not served by any registry): a string encoding setting.
package com.db4o.config.encoding;

/** Strings are always stored as UTF-8; this only names the choice. */
public interface StringEncoding {
}
