// Stand-in for db4o (not served by any registry): nothing to do, all objects are always loaded.
package com.db4o.ta;

import com.db4o.config.ConfigurationItem;

/**
 * Empty here, unlike db4o's class, which turns on transparent activation.
 */
public class TransparentActivationSupport implements ConfigurationItem {
}
