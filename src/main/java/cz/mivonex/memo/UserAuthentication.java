/*
 * Spring Security Authentication that wraps a UserPrincipal. It always reports itself
 * authenticated and takes its name from the principal's username. setAuthenticated, credentials,
 * details and authorities all throw UnsupportedOperationException, so any caller that queries
 * those fails.
 */
package cz.mivonex.memo;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.Authentication;
import java.util.Collection;

public class UserAuthentication implements Authentication {

    public static final long serialVersionUID = 1L;

    public final UserPrincipal<UserDto> principal;

    public UserAuthentication(UserPrincipal<UserDto> principal) {
        this.principal = principal;
    }

    @Override
    public boolean isAuthenticated() {
        return true;
    }

    @Override
    public void setAuthenticated(boolean isAuthenticated) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getCredentials() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getDetails() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getPrincipal() {
        return principal;
    }

    @Override
    public String getName() {
        return principal.getUsername();
    }

    @Override
    public Collection<GrantedAuthority> getAuthorities() {
        throw new UnsupportedOperationException();
    }

}
