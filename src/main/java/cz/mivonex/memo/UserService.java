package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;

import java.util.List;
import java.util.UUID;

/**
 * User lookup and account management. Name, password, storage and permission failures are reported
 * through the declared checked exceptions.
 */
public interface UserService {

    List<User> listAllUsers();

    List<User> listUsers(long perm);

    User getUserByUuid(UUID userId);

    User getUserById(long id);

    User getUserByName(String userName);

    User updateUser(User user, String password, UUID serverUserUuid) throws UserStorageException, UserNameException, PasswordException;

    User addUser(String userName, String password) throws UserStorageException, UserNameException, PasswordException;

    /**
     * Unlike addUser, this also declares UserPermissionException.
     */
    User createUser(String userName, String password) throws UserStorageException, UserNameException, UserPermissionException, PasswordException;

    void removeUser(User user) throws UserPermissionException;

    User createUserWithUuid(String user, String password, UUID serverUserUuid) throws UserStorageException, UserNameException, PasswordException;

    User renameUser(User user, String newName) throws UserStorageException, UserNameException, PasswordException;

    boolean isServerAvailable();
}
