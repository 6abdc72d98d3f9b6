package cz.mivonex.memo.entity.role;

/**
 * Marker interface for roles containing information about an entity.
 */
public interface EntityRole {
}
