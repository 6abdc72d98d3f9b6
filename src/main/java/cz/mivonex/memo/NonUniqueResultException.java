package cz.mivonex.memo;

/**
 * Thrown when a query meant to find at most one object finds several.
 */
public class NonUniqueResultException extends RuntimeException {

    public static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers of a single-result lookup need not declare it.
     */
    public NonUniqueResultException(String message) {
        super(message);
    }
}
