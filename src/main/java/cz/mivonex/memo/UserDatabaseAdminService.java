package cz.mivonex.memo;

/**
 * Administration service of the user databases, looked up through the service locator.
 */
public interface UserDatabaseAdminService {
}
