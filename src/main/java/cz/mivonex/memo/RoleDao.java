/*
 * db4o repository of Role objects keyed by name. Removing a role first calls removeRole on the
 * AuthorityRepository. The finders build SODA queries on the role's entity, name and authority
 * fields.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.security.Authority;

import java.util.List;

public class RoleDao extends NamedEntityRepository<Role> implements RoleRepository2 {

	/**
	 * Injected, and must be set before remove is called.
	 */
	@Inject
	public AuthorityRepository roleRegistry;

	public RoleDao() {
		super(Role.class, "name");
	}

	@Override
	public void remove(Role role) {
		// removeRole runs before the role itself is removed from the store.
		roleRegistry.removeRole(role);
		super.remove(role);
	}

	@Override
	public <T extends Role> List<T> findByType(Class<T> type) {
		return listOfType(type);
	}

	@Override
	public List<? extends Role> findByUserId(long id) {
		final Query query = getContainer().query();
		query.constrain(Role.class);
		// Matches roles whose entity field has an id field equal to the given id.
		query.descend("entity")
				.descend("id")
				.constrain(id);
		return queryList(query);
	}

	@Override
	public Role findByNameAndType(String argName, Identifiable user) {
		final Query query = getContainer().query();
		query.constrain(Role.class);
		// Both the name and the entity must match; the entity is constrained by the user object
		// itself, not by its id.
		query.descend("name").constrain(argName)
			.and(query.descend("entity").constrain(user));
		return queryUnique(query);
	}

	@Override
	public List<? extends Role> findByAuthority(Authority authority) {
		final Query query = getContainer().query();
		query.constrain(Role.class);
		// Matches roles whose authority field equals the given object.
		query.descend("authority").constrain(authority);
		return queryList(query);
	}
}
