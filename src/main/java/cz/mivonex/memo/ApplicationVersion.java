/*
 * Abstract name and version pair whose two getters are declared non-null.
 */
package cz.mivonex.memo;

import javax.annotation.Nonnull;

@ComponentMarker
public abstract class ApplicationVersion {
	/**
	 * Each call returns a new ApplicationVersionValue built from the two strings.
	 */
	public static ApplicationVersion create(String name, String version) {
		return new ApplicationVersionValue(name, version);
	}

	@Nonnull
	public abstract String getName();

	@Nonnull
	public abstract String getVersion();
}
