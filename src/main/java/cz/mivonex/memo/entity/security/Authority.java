package cz.mivonex.memo.entity.security;

import cz.mivonex.memo.Identifiable2;

/**
 * Authority entity.
 */
public interface Authority {
    /**
     * Gets name of this authority.
     * @return name
     */
    String getName();

    /**
     * Gets access credentials of this authority.
     * @return access credentials
     */
    Identifiable2 getCredentials();
}
