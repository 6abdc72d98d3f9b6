package cz.mivonex.memo.entity.role;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.DatabasePermission;
import cz.mivonex.memo.UniqueConstraints;
import cz.mivonex.memo.entity.database.Database;

/**
 * Role in a database.
 */
@ClassLevels
@UniqueConstraints(
        @UniqueConstraints.UniqueConstraint(columnNames = {"name", "entity"})
)
public class DatabaseRole extends NamedEntityRole<Database, DatabasePermission> {
    /**
     * Creates an empty role.
     */
    public DatabaseRole() {
    }

    // The owner is the database this role belongs to, so roles of one database share an owner ID;
    // throws if the entity is unset, as on an empty role.
    @Override
    public Long getOwnerId() {
        return getEntity().getId();
    }

    /**
     * Creates a new instance.
     * @param role role
     * @param permissions permissions available in this role for database
     * @param entity database that holds this permission
     */
    public DatabaseRole(DatabasePermission role, RoleMapping permissions, Database entity) {
        // The parent constructor rejects a null database, so every role built here has an owner.
        super(role, permissions, entity);
    }
}
