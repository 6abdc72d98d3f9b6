/*
 * Stores and queries User objects in a db4o container on top of NamedEntityRepository. Lookups use
 * SODA queries on fields, a native predicate for name search, and a findBy helper with an
 * activation hook, while removal clears the user's roles and authority access before deleting the
 * user itself.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.security.LocalAuthorityAccess;

import java.util.List;
import java.util.UUID;

public class UserRepository extends NamedEntityRepository<User> implements UserDao {

    @Inject
    public RoleRepository2 roleRepository;
    @Inject
    public AuthorityRepository authorityRepository;

    public UserRepository() {
        super(User.class, "name");
    }

    @Override
    public List<User> findByDatabaseId(long databaseId) {
        Query query = getObjectContainer().query();
        query.constrain(UserDatabase.class);
        // Matches the UserDatabase links whose database id equals databaseId; descending into user
        // then returns the linked users rather than the links.
        query.descend("database").descend("id").constrain(databaseId);
        Query userQuery = query.descend("user");
        return queryList(userQuery);
    }

    @Override
    public void remove(User user) {
        List<? extends Role> roles = roleRepository.findByUserId(user.getId());
        // Roles are deleted first, so when the authority access is missing the exception comes
        // after they are already gone, while the user itself remains.
        for (Role role : roles) {
            roleRepository.remove(role);
        }
        LocalAuthorityAccess<User> access = authorityRepository.findByUser(user);
        if (access != null) {
            authorityRepository.remove(access);
        } else {
            throw new IllegalStateException("Authority access for user " + user + " is not defined!");
        }
        super.remove(user);
    }

    @Override
    public User findById(long id) {
        return findBy("id", id, new NullUserCallback());
    }

    @Override
    public List<User> findByName2(String query) {
        return getObjectContainer().query(new UserNamePredicate(this, query));
    }

    @Override
    public User findByUuid(UUID uuid) {
        Query query = getObjectContainer().query();
        query.constrain(User.class);
        query.descend("uuid").constrain(uuid);
        return queryUnique(query);
    }

    /**
     * Hook passed by findById that asks for activation depth 2 and does nothing in activate.
     */
    private class NullUserCallback implements ActivationHook<User> {

        @Override
        public Integer getActivationDepth() {
            return 2;
        }

        @Override
        public void activate(User user) {
        }

    }

}
