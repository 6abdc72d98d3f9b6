package cz.mivonex.memo.entity.security;

/**
 * Authority role.
 */
public interface AuthorityRole {
    /**
     * Gets name of this role.
     * @return role name
     */
    String getName();

    /**
     * Gets ID of owner entity.
     * @return Long ID of owner entity, null for global
     */
    Object getOwnerId();

    /**
     * Gets description of this role.
     * @return role description
     */
    String getDescription();
}
