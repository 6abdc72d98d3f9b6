/*
 * Exposes user operations as UserDto views by delegating each call to the injected UserService.
 * Returned User entities are converted through getCredentials or User.toViews. Lookups by id or
 * name return null when no user comes back, while remove and update first check that the user
 * exists.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;

import java.util.List;

@Component
@ManagedName("manageUserRemote")
public class RemoteUserManager implements UserServiceSecured {

    @Inject
    public UserService userService;

    @Override
    public List<UserDto> listUsers(long groupId) {
        return User.toViews(userService.getUsersById(groupId));
    }

    @Override
    public boolean isServerAvailable() {
        // Availability is reported as whether the service has any users.
        return userService.hasUsers();
    }

    @Override
    public UserDto getUserById(long userId) {
        User user = userService.getUserById(userId);
        return user != null ? user.getCredentials() : null;
    }

    @Override
    public UserDto createUser(final String userName, final String password) throws
            UserNameTakenException, MemoException3, ElementStatusException, DuplicateUserNameException {
        // Uses the service's first-user creation, while addUser uses its ordinary creation. Both
        // return the new user's credentials view.
        User user = userService.createFirstUser(userName, password);
        return user.getCredentials();
    }

    @Override
    public UserDto getUserByName(String userName) {
        User user = userService.getUserByName(userName);
        return user != null ? user.getCredentials() : null;
    }

    @Override
    public List<UserDto> listAllUsers() {
        return User.toViews(userService.getAllUsers());
    }

    @Override
    public UserDto addUser(final String userName, final String password) throws
            UserNameTakenException, MemoException3, DuplicateUserNameException {
        User user = userService.createUser(userName, password);
        return user.getCredentials();
    }

    @Override
    public void removeUser(long userId) throws ElementStatusException {
        User user = requireUser(userId);
        userService.deleteUser(user);
    }

    private User requireUser(long userId) {
        User user = userService.getUserById(userId);
        // Checked with Preconditions2.checkNotNull before any delete or rename reaches the
        // service.
        Preconditions2.checkNotNull(user, "User");
        return user;
    }

    @Override
    public UserDto updateUser(final long userId, String newPassword) throws UserNameTakenException, MemoException3, DuplicateUserNameException {
        User user = requireUser(userId);
        // The new password goes to the service's renameUser. The returned user, not the loaded
        // one, supplies the result.
        User newUser = userService.renameUser(
                user,
                newPassword);
        return newUser.getCredentials();
    }
}
