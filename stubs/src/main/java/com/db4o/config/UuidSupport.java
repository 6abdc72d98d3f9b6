// Stand-in for db4o (not served by any registry): UUIDs are stored as values anyway.
package com.db4o.config;

public class UuidSupport implements ConfigurationItem {
}
