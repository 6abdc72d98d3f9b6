package cz.mivonex.memo;

/**
 * Which lessons are offered to start: only the recommended ones, or every available one.
 */
public enum SelectionMode {
	/**
	 * Constant names are case sensitive for valueOf, and these use capitals unlike
	 * PropagationMode.
	 */
	StrictRecommended, AllAvailable
}
