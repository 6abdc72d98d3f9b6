/*
 * Holds a granted authority as an owner object, an authority name and a set of scope strings, and
 * can flatten a collection of them into an owner-to-scopes map for lookups.
 */
package cz.mivonex.memo;

import org.springframework.security.core.GrantedAuthority;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Default implementation of {@link GrantedAuthority}. */
public class Authority2 implements GrantedAuthority {

    public final Object owner;
    public final String authority;
    public final Set<String> scopes;

    public static final long serialVersionUID = 1L;

    public Authority2(Object owner, String authority, Set<String> scopes) {
        this.owner = owner;
        this.authority = authority;
        this.scopes = scopes;
    }

    /**
     * When two authorities share an owner, the later one in iteration order replaces the earlier
     * entry, so scopes are not merged; an empty collection yields an empty map.
     */
    public static Map<Object, Set<String>> toMap(Collection<Authority2> authorities) {
        Map<Object, Set<String>> result = new HashMap<>();
        for(Authority2 a: authorities) {
            result.put(a.getOwner(), a.getScopes());
        }
        return result;
    }

    public Set<String> getScopes() {
        return scopes;
    }

    @Override
    public String getAuthority() {
        return getAuthorityName();
    }

    public Object getOwner() {
        return owner;
    }

    @Override
    public String toString() {
        return authority+"="+scopes;
    }

    public String getAuthorityName() {
        return authority;
    }
}
