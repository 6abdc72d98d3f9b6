package cz.mivonex.memo;

/**
 * Check if entity is valid.
 *
 */
public interface Validatable {

	/**
	 * @return <code>true</code> if entity is valid
	 */
	boolean isValid();

}
