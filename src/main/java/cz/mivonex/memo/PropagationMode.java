/*
 * Enum whose only constant is REQUIRED.
 */
package cz.mivonex.memo;

public enum PropagationMode {
	REQUIRED
}
