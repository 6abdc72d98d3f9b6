/*
 * Holds a user object, its password bytes and its granted authorities. The user name is read from
 * the user object's getName.
 */
package cz.mivonex.memo;

import org.springframework.security.core.GrantedAuthority;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

/**
 * The signed-in user: its data, its password hash and its granted authorities.
 */
public class UserPrincipal<T extends Describable> implements Serializable {

	public static final long serialVersionUID = 1L;

	public final T authority;

	public final byte[] password;

	public final Collection<? extends GrantedAuthority> authorities;

	public UserPrincipal(T authority, byte[] password, Collection<? extends GrantedAuthority> authorities) {
		this.authority = authority;
		this.password = password;
		// A null collection becomes an empty list, so getAuthorities never returns null.
		this.authorities = authorities != null ? authorities : Collections.<GrantedAuthority>emptyList();
	}

	public T getAuthority() {
		return authority;
	}

	public String getUsername() {
		// Needs a non-null authority, otherwise it throws NullPointerException, and toString calls
		// it too.
		return authority.getName();
	}

	public byte[] getPassword() {
		return password;
	}

	public Collection<? extends GrantedAuthority> getAuthorities() {
		return authorities;
	}

	@Override
	public String toString() {
		return String.format("UserPrincipal [%s]", getUsername());
	}
}
