/*
 * Adds a StringConverter, stored as settings, to a WordMatcher2 built from the given name.
 */
package cz.mivonex.memo;

public class NamedSettings extends WordMatcher2 {
	public final StringConverter settings;

	public NamedSettings(final String name, final StringConverter susedimId) {
		super(name);
		this.settings = susedimId;
	}

	public StringConverter getSettings() { return settings; }
}
