/*
 * Declares user lookup by UUID, id or name, plus listing, creation, renaming, updating and
 * deletion. Creation, renaming and updating declare checked exceptions for taken, invalid or
 * duplicate names.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;

import java.util.List;
import java.util.UUID;

public interface UserService {

    User getUserByUuid(UUID uuid);

    User getUserById(long id);

    User getUserByName(String name);

    List<User> getAllUsers();

    /**
     * Returns a list for an id, unlike getUserById, which returns a single User.
     */
    List<User> getUsersById(long id);

    boolean hasUsers();

    /**
     * Among the creation methods, only this one also declares ElementStatusException, as
     * deleteUser does.
     */
    User createFirstUser(String userName, String password)
            throws UserNameTakenException, InvalidUserNameException, ElementStatusException, DuplicateUserNameException;

    User createUser(String name, String password)
            throws UserNameTakenException, InvalidUserNameException, DuplicateUserNameException;

    User createUserWithUuid(String name, String password, UUID uuid)
            throws UserNameTakenException, InvalidUserNameException, DuplicateUserNameException;

    User renameUser(User user, String name) throws UserNameTakenException, InvalidUserNameException, DuplicateUserNameException;

    User updateUser(User user, String name, UUID uuid) throws UserNameTakenException, InvalidUserNameException, DuplicateUserNameException;

    void deleteUser(User user) throws ElementStatusException;
}
