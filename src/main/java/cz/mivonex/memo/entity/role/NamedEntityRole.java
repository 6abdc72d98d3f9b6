package cz.mivonex.memo.entity.role;

import cz.mivonex.memo.DatabaseRoleMarker;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.Preconditions2;

/**
 * Role in an entity.
 * @param <E> type of entity
 * @param <N> type of role name
 */
public abstract class NamedEntityRole<E extends Entity, N extends DatabaseRoleMarker> extends Role implements
        EntityRole {
    /**
     * Entity that holds this role.
     */
    public E entity;

    /**
     * Gets entity that holds this role.
     * @return entity that holds this role
     */
    public E getEntity() {
        return entity;
    }

    /**
     * Creates an empty role.
     */
    public NamedEntityRole() {
    }

    /**
     * Fails with a null pointer on an empty role whose entity was never set.
     */
    @Override
    public String getDescription() {
        return entity.getName();
    }

    @Override
    public String toString() {
        // Yields text such as "ADMIN-" followed by the entity's own text, keeping same-named roles
        // of different entities apart.
        return getName() + "-" + getEntity();
    }

    /**
     * Creates a new instance.
     * @param role role
     * @param permissions permissions available in this role
     * @param entity entity that holds this permission
     */
    public NamedEntityRole(N role, RoleMapping permissions, E entity) {
        // Name and mapping are checked in the parent before the entity, so a null name is reported
        // first.
        super(role, permissions);
        Preconditions2.checkNotNull(entity);
        this.entity = entity;
    }
}
