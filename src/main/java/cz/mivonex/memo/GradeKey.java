package cz.mivonex.memo;

/**
 * Grade of an answer as it travels outside the entity layer.
 */
public enum GradeKey {
	/**
	 * The declaration order fixes the ordinals, so reordering changes any mapping that relies on
	 * them.
	 */
	A, B, C, D, E, F
}
