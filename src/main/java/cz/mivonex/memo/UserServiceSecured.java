package cz.mivonex.memo;

import androidx.annotation.RequiresPermission;
import java.util.List;

/**
 * Provides access to user data. Access functions are secured.
 */
public interface UserServiceSecured {

    /**
     * Results are filtered per element, so callers receive only the users they may view instead of
     * an error.
     */
    @FilterResults("hasPermission(filterObject, 'USER_VIEW')")
    List<UserDto> listAllUsers();

    @FilterResults("hasPermission(filterObject, 'USER_VIEW')")
    List<UserDto> listUsers(long perm);

    /**
     * The permission is checked against the given id or name before the call.
     */
    @RequiresPermission("hasPermission(#userId,'USER_VIEW')")
    UserDto getUserById(long userId);

    @RequiresPermission("hasPermission(#userName,'USER_VIEW')")
    UserDto getUserByName(String userName);

    @RequiresPermission("hasPermission(#userId,'USER_SET')")
    UserDto updateUser(long userId, String password) throws UserStorageException, UserNameException, PasswordException;

    /**
     * Adding and removing check a permission with no target object.
     */
    @RequiresPermission("hasPermission(null,'USER_ADD')" )
    UserDto addUser(String userName, String password) throws UserStorageException, UserNameException, PasswordException;

    /**
     * No permission expression is attached here or on isServerAvailable.
     */
    UserDto createUser(String userName, String password) throws UserStorageException, UserNameException, UserPermissionException, PasswordException;
    
    @RequiresPermission("hasPermission(null,'USER_REMOVE')")
    void removeUser(long userId) throws UserPermissionException;

    boolean isServerAvailable();    
}
