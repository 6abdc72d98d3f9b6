// Stand-in for db4o (not served by any registry): something added to a configuration.
package com.db4o.config;

/** A marker here: items are only recorded. */
public interface ConfigurationItem {
}
