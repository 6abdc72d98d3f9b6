/*
 * Manages user accounts through the injected user DAO and rights services: creation with role
 * grants, renaming, updating and guarded deletion. Every name change passes through
 * validateUserName, which checks format and uniqueness. Creation runs in order: insert the user,
 * pass the password to the rights service, grant admin roles if this is the first user, then
 * viewer and setter rights.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.DatabaseFetchModes.FetchMode;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * A local implementation of the {@code UserService}. It handles users locally using the injected services.
 */
@ManagedName("manageUserLocal")
@Component
public class LocalUserManager implements UserService {

    @Inject
    public UserDao userDao;

    @Inject
    public RoleService userIndexService;

    @Inject
    public UserAuthorityRepository rightsService;

    @Inject
    public RoleMappingSource repositoryService;

    @Inject
    public LearnStorage userDatabaseService;

    @Override
    public User getUserByUuid(UUID uuid) {
        return userDao.findByUuid(uuid);
    }

    @Override
    public User getUserById(long id) {
        return userDao.findById(id);
    }

    @Override
    public User getUserByName(String name) {
        return userDao.findByName(name);
    }

    @Override
    public List<User> getAllUsers() {
        return userDao.findAll();
    }

    @Override
    public List<User> getUsersById(long id) {
        return userDao.findByDatabaseId(id);
    }

    @Override
    public boolean hasUsers() {
        return !getAllUsers().isEmpty();
    }

    @Override
    public User createFirstUser(String userName, String password)
            throws UserNameTakenException, InvalidUserNameException, ElementStatusException,
            DuplicateUserNameException {
        // Only allowed while no user exists at all.
        if (hasUsers())
            throw new ElementStatusException("Any user already exist!");

        return createUser(userName, password);
    }

    @Override
    public User createUser(String name, String password)
            throws UserNameTakenException, InvalidUserNameException, DuplicateUserNameException {
        return createUserWithUuid(name, password, null);
    }

    @Override
    public User createUserWithUuid(String name, String password, UUID uuid)
            throws UserNameTakenException, InvalidUserNameException, DuplicateUserNameException {
        // first is computed before the insert, so it is true only when no user existed. That user
        // then receives the four admin roles below.
        boolean first = userDao.findAll().isEmpty();

        validateUserName(name, null);

        User newUser = (uuid != null ? new User(name, uuid) : new User(name));
        userDao.insert(newUser);

        rightsService.getAuthorityAccess(newUser, password);

        if (first) {
            // mark the creator to be the first ever administrator
            repositoryService.getAllRoleMappings();
            userIndexService.getAllGlobalRoles();
            rightsService.getGlobalRoles(newUser, AdminRole.APPLICATION_ADMIN,
                    AdminRole.USER_ADMIN, AdminRole.DATABASE_ADMIN, AdminRole.RIGHT_ADMIN);
        }

        userIndexService.getUserRoles(newUser);

        // mark the creator to see the created user record
        rightsService.getEntityRoles(newUser, newUser, UserPermission.USER_VIEWER);

        rightsService.getGlobalRoles(newUser, AdminRole.REPOSITORY_BACKUPER);

        // give rights to existing user admins to see and/or modify new user
        List<User> userAdmins = rightsService.findUsersByRole(AdminRole.USER_ADMIN);
        // When the new user is the first user it is also a user admin. It already holds
        // USER_VIEWER on itself, so only USER_SETTER is added then. The check compares references.
        for (User admin : userAdmins) {
            if (admin != newUser) {
                rightsService.getEntityRoles(admin, newUser,
                        UserPermission.USER_VIEWER, UserPermission.USER_SETTER);
            } else {
                rightsService.getEntityRoles(admin, newUser, UserPermission.USER_SETTER);
            }
        }

        return newUser;
    }

    @Override
    public User renameUser(User user, String name) throws UserNameTakenException,
            InvalidUserNameException, DuplicateUserNameException {
        // Passing the user lets its current name pass the taken check.
        validateUserName(name, user);

        user.setName(name);
        userDao.update(user);

        return user;
    }

    @Override
    public User updateUser(User user, String name, UUID uuid) throws UserNameTakenException,
            InvalidUserNameException, DuplicateUserNameException {
        // Validated against the user, so keeping the user's own current name is allowed.
        validateUserName(name, user);

        user.setName(name);
        user.setUuid(uuid);
        userDao.update(user);

        return user;
    }

    @Override
    public void deleteUser(User user) throws ElementStatusException {

        // list the users
        List<User> allUsers = getAllUsers();

        // check if there is at least one user
        if (allUsers.size() == 1)
            throw new ElementStatusException("At least one user must remain!");

        // check if there is at least one application admin
        List<User> appAdmins = rightsService.findUsersByRole(AdminRole.APPLICATION_ADMIN);
        // Only a sole application admin that equals this user blocks deletion; with two admins
        // either one can be removed.
        if (appAdmins.size() == 1 && appAdmins.get(0).equals(user)) {
            throw new ElementStatusException("At least one admin must remain!");
        }

        // check if user does not have any database
        List<UserDatabase> userDatabases = userDatabaseService.getUserDatabasesByUser(user.getId(),
                FetchMode.NO);
        if (!userDatabases.isEmpty()) {
            throw new ElementStatusException("User still have a user database!");
        }

        userDao.remove(user);
    }

    //-------------------------------------------------------------------------
    // [START] Validators
    //-------------------------------------------------------------------------

    private void validateUserName(String name, User user) throws UserNameTakenException,
            InvalidUserNameException, DuplicateUserNameException {
        // Checks run in order: blank name, then format (an identifier or an email address), then a
        // name held by another user, then any other match from findByName2. Example: renaming a
        // user to its own current name skips the taken check and drops the user from the
        // findByName2 result, so it passes unless another user matches.
        if (Validator.isBlank(name)) {
            throw new InvalidUserNameException("User name can not be empty!");
        }

        if (!Validator.isValidIdentifier(name) && !Validator.isValidEmail(name)) {
            throw new InvalidUserNameException(
                    "User name must contain only letters, digits or characters (.,-,_) or email address");
        }

        if (user == null || !name.equals(user.getName())) {
            User sameUser = getUserByName(name);
            if (sameUser != null) {
                throw new UserNameTakenException("User name " + name + " is already used!",
                        name);
            }
        }

        Collection<User> users = userDao.findByName2(name);
        users = new LinkedList<User>(users); // make the collection modifiable
        if (user != null) {
            users.remove(user);
        }
        if (!users.isEmpty()) {
            throw new DuplicateUserNameException("User name can not be used because it has been already used by user: " + users, name);
        }
    }

    //-------------------------------------------------------------------------
    // [END] Validators
    //-------------------------------------------------------------------------

}
