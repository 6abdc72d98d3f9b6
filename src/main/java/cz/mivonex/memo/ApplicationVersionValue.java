/*
 * Immutable value holding an application name and version. Both are required when it is built, and
 * together they drive equality, hashing and the text form.
 */
package cz.mivonex.memo;

import javax.annotation.Nonnull;

final class ApplicationVersionValue extends ApplicationVersion {

	private final String name;

	private final String version;

	ApplicationVersionValue(String name, String version) {
		if (name == null) {
			throw new NullPointerException("Null name");
		}
		this.name = name;
		if (version == null) {
			throw new NullPointerException("Null version");
		}
		this.version = version;
	}

	@Nonnull
	@Override
	public String getName() {
		return name;
	}

	@Nonnull
	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		return "ApplicationVersion{name=" + name + ", version=" + version + "}";
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Any ApplicationVersion is compared through its getters, so another subclass with the
		// same name and version counts as equal.
		if (o instanceof ApplicationVersion) {
			ApplicationVersion that = (ApplicationVersion) o;
			return name.equals(that.getName()) && version.equals(that.getVersion());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Multiplies the name hash by 1000003 and XORs the version hash, so equal name and version
		// give equal hashes, matching equals.
		return (name.hashCode() * 1000003) ^ version.hashCode();
	}
}
