/*
 * Import policy: Ignore allows nothing, OnlyAdd allows adding, and Overwrite allows both adding
 * and overwriting.
 */
package cz.mivonex.memo;

public enum ImportMode implements Labeled {
	Ignore,
	OnlyAdd,
	Overwrite;
	
	public boolean allowsAdd() {
		return this == OnlyAdd || this == Overwrite;
	}
	
	public boolean allowsOverwrite() {
		return this == Overwrite;
	}

	@Override
	public String getLabel() {
		return EnumLabels.labelOf(this);
	}
}
