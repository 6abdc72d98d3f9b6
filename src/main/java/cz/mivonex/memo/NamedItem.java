/*
 * ListEntry holding a single name, which toString also returns.
 */
package cz.mivonex.memo;

public class NamedItem implements ListEntry {
	public final String name;

	public NamedItem(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	@Override
	@DebugOnly
	public String toString() {
		return this.name;
	}
}
