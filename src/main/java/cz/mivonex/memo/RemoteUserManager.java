package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;

import java.util.List;

@Component
@ManagedName("manageUserRemote")
public class RemoteUserManager implements UserManager {

    @Inject
    public UserService userService;

    @Override
    public List<UserDto> getUsersByGroup(long groupId) {
        return User.toViews(userService.findByGroup(groupId));
    }

    @Override
    public boolean isRemoteAvailable() {
        return userService.isAvailable();
    }

    @Override
    public UserDto getUserById(long userId) {
        User user = userService.findById(userId);
        // An unknown id gives null rather than an exception.
        return user != null ? user.getCredentials() : null;
    }

    @Override
    public UserDto registerUser(final String userName, final String password) throws
            UserNameTakenException, MemoException3, ElementStatusException, DuplicateUserNameException {
        User user = userService.register(userName, password);
        return user.getCredentials();
    }

    @Override
    public UserDto getUserByName(String userName) {
        User user = userService.findByName(userName);
        return user != null ? user.getCredentials() : null;
    }

    @Override
    public List<UserDto> getAllUsers() {
        return User.toViews(userService.findAll());
    }

    @Override
    public UserDto loginUser(final String userName, final String password) throws
            UserNameTakenException, MemoException3, DuplicateUserNameException {
        User user = userService.login(userName, password);
        return user.getCredentials();
    }

    @Override
    public void deleteUser(long userId) throws ElementStatusException {
        // Fails through the precondition check when no user has the id, before the service delete
        // runs.
        User user = requireUser(userId);
        userService.delete(user);
    }

    private User requireUser(long userId) {
        User user = userService.findById(userId);
        Preconditions2.checkNotNull(user, "User");
        return user;
    }

    @Override
    public UserDto changePassword(final long userId, String newPassword) throws UserNameTakenException, MemoException3, DuplicateUserNameException {
        User user = requireUser(userId);
        User newUser = userService.changePassword(
                user,
                newPassword);
        return newUser.getCredentials();
    }
}
