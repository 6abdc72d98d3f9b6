package cz.mivonex.memo.entity.security;

/**
 * Authority access credentials.
 */
public interface AuthorityAccess {
    /**
     * Gets password hash.
     * @return password hash.
     */
    byte[] getPassword();
}
