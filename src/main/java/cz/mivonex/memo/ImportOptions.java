package cz.mivonex.memo;

/**
 * Settings of an import that matches elements by their UUIDs.
 */
public interface ImportOptions extends ImportSettings {

	boolean isImportInvalidElements();

	boolean isSearchIdsGlobally();

	/**
	 * Whether newly imported elements get fresh UUIDs instead of the ones in the file.
	 */
	boolean isRegenerateNewElementUids();

	DateCondition getElementMerging();

	ImportMode getLearnMerging();
}
