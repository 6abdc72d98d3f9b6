/*
 * Static helpers for Spring Security grants.
 */
package cz.mivonex.memo;

import org.springframework.security.core.GrantedAuthority;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ProviderAuthorities {
    public static Set<String> authoritiesOf(Collection<GrantedAuthority> providers) {
        // Duplicate authority strings collapse into a single entry.
        Set<String> res = new HashSet<>(providers.size());
        for (GrantedAuthority provider: providers) {
            res.add(provider.getAuthority());
        }
        return res;
    }

    /**
     * A shared immutable empty list, so adding to it throws UnsupportedOperationException.
     */
    public static final List<GrantedAuthority> emptyProviders=Collections.emptyList();

}
