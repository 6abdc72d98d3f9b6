/*
 * Holds a named web source as a URL pattern plus a blank-space string, shared by question and
 * answer sources; the subclasses convert it to and from their DTOs.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Preconditions2;

@ClassLevels
public abstract class AbstractWebSource {

	public String name;
	public String urlPattern;
	public String urlBlankSpace;

	public String getUrlBlankSpace() {
		return urlBlankSpace;
	}

	public String getUrlPattern() {
		return urlPattern;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name + ": " + urlPattern;
	}

	/**
	 * Leaves every field null, so toString then yields "null: null".
	 */
	public AbstractWebSource() {
	}

	public AbstractWebSource(final String name, final String urlPattern, final String urlBlankSpace) {
		Preconditions2.checkNotNull(name);
		Preconditions2.checkNotNull(urlPattern);
		this.name = name;
		this.urlPattern = urlPattern;
		this.urlBlankSpace = urlBlankSpace;
	}

}
