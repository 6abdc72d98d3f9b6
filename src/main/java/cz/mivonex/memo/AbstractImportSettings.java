/*
 * Base for import settings types; its only shared behavior is a fixed string form.
 */
package cz.mivonex.memo;

public abstract class AbstractImportSettings implements ImportSettings {

	@Override
	public String toString() {
		return "AbstractImportSettings";
	}
}
