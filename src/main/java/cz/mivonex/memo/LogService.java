package cz.mivonex.memo;

/**
 * Service of the log records, looked up through the service locator.
 */
public interface LogService {
}
