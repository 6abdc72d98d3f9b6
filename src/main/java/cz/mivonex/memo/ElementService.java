package cz.mivonex.memo;

/**
 * Service of the elements, looked up through the service locator.
 */
public interface ElementService {
}
