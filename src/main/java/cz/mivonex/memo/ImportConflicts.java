/*
 * Holds a set of TitledElement objects, exposed through getConflicts.
 */
package cz.mivonex.memo;

import java.util.Set;

public class ImportConflicts {
	public final Set<TitledElement> elementsWithSameId;

	public ImportConflicts(Set<TitledElement> elementsWithSameId) {
		this.elementsWithSameId = elementsWithSameId;
	}

	/**
	 * Returns the stored set itself, not a copy, so changes by callers show up in this object.
	 */
	public Set<TitledElement> getConflicts() {
		return this.elementsWithSameId;
	}

	@Override
	public String toString() {
		return "ImportConflictsDTO [elementsWithSameId=" + this.elementsWithSameId + "]";
	}
}
