package cz.mivonex.memo;

/**
 * <p>
 * Settings specific for ID based import
 * </p>
 *
 */
public abstract class IdImportSettings extends AbstractImportSettings {
	/**
	 * The same values are exposed both as public final fields and through getters. They are set
	 * once in the constructor.
	 */
	public final boolean regenerateNewElementUids;
	public final boolean searchIdsGlobally;
	public final DateCondition elementMerging;
	public final ImportMode learnMerging;

	/**
	 * Create element import settings
	 *
	 * @param elementMerging define scope for conflict resolving for elements/items
	 * @param learnMerging define scope for conflict resolving for learn data
	 * @param searchIdsGlobally Search ids globally
	 * @param regenerateNewElementUids regenerate element UIDs?
	 */
	public IdImportSettings(DateCondition elementMerging, ImportMode learnMerging, boolean searchIdsGlobally, boolean regenerateNewElementUids) {
		// Nothing is validated, so null merging settings are kept as given. The two booleans are
		// adjacent parameters, so swapping them at a call site still compiles.
		this.elementMerging = elementMerging;
		this.learnMerging = learnMerging;
		this.searchIdsGlobally = searchIdsGlobally;
		this.regenerateNewElementUids = regenerateNewElementUids;
	}

	/**
	 * Get date condition for element merging (when to overwrite/rename existing element)
	 *
	 * @return Date condition for element merging
	 */
	public DateCondition getElementMerging() {
		return this.elementMerging;
	}

	/**
	 * Get import mode used for importing learn data
	 *
	 * @return Import mode
	 */
	public ImportMode getLearnMerging() {
		return this.learnMerging;
	}

	/**
	 * Regenerate UIDs for new elements?
	 * 
	 * @return UIDs regenerated for new elements?
	 */
	public boolean isRegenerateNewElementUids() {
		return this.regenerateNewElementUids;
	}

	/**
	 * Seach ids globally?
	 *
	 * @return Seach ids globally?
	 */
	public boolean isSearchIdsGlobally() {
		return this.searchIdsGlobally;
	}
	
	@Override
	public String toString() {
		return String.format("AbstractIdImportSettings [elementMerging=%s, learnMerging=%s, searchIdsGlobally=%s, regenerateNewElementUids=%s]", elementMerging,
				learnMerging, searchIdsGlobally,regenerateNewElementUids);
	}
}
