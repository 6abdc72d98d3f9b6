/*
 * Spring Security annotations guard most methods. PostFilter drops listed users the caller may not
 * view, and PreAuthorize checks a permission on an argument, or on null, before the call.
 * createUser and isServerAvailable carry no such check here.
 */
package cz.mivonex.memo;

import org.springframework.security.access.prepost.PostFilter;
import org.springframework.security.access.prepost.PreAuthorize;

import java.util.List;

/**
 * Provides access to user data. Access functions are secured.
 */
public interface UserServiceSecured {

    @PostFilter("hasPermission(filterObject, 'USER_VIEW')")
    List<UserDto> listAllUsers();

    @PostFilter("hasPermission(filterObject, 'USER_VIEW')")
    List<UserDto> listUsers(long perm);

    /**
     * #userId names the method argument, so the permission is checked against the requested id.
     */
    @PreAuthorize("hasPermission(#userId,'USER_VIEW')")
    UserDto getUserById(long userId);

    @PreAuthorize("hasPermission(#userName,'USER_VIEW')")
    UserDto getUserByName(String userName);

    @PreAuthorize("hasPermission(#userId,'USER_SET')")
    UserDto updateUser(long userId, String password) throws UserNameTakenException, MemoException3, DuplicateUserNameException;

    @PreAuthorize("hasPermission(null,'USER_ADD')" )
    UserDto addUser(String userName, String password) throws UserNameTakenException, MemoException3, DuplicateUserNameException;

    UserDto createUser(String userName, String password) throws UserNameTakenException, MemoException3, ElementStatusException, DuplicateUserNameException;
    
    @PreAuthorize("hasPermission(null,'USER_REMOVE')")
    void removeUser(long userId) throws ElementStatusException;

    boolean isServerAvailable();    
}
