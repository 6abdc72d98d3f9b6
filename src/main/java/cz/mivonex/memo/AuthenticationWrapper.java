/*
 * Security context that holds one Spring Security Authentication, with equality, hashing and the
 * printed text all based on that authentication alone.
 */
package cz.mivonex.memo;

import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.Authentication;
public class AuthenticationWrapper implements SecurityContext {
    /**
     * SecurityContext is Serializable, and a fixed id keeps serialized wrappers readable after
     * compatible changes to the class.
     */
    public static final long serialVersionUID = 1L;
    public Authentication authentication;

    public AuthenticationWrapper() {
    }

    @Override
    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    @Override
    public boolean equals(Object object) {
        // Two wrappers are equal when both hold null or both hold equal authentications; null or
        // any other type gives false.
        if (object instanceof AuthenticationWrapper) {
            AuthenticationWrapper authWrapper = (AuthenticationWrapper) object;
            if (this.getAuthentication() == null && authWrapper.getAuthentication() == null) {
                return true;
            } else if (this.getAuthentication() != null && authWrapper.getAuthentication() != null &&
                    this.getAuthentication().equals(authWrapper.getAuthentication())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // -1 covers the null case so that two empty wrappers, which equals treats as equal, also
        // hash alike.
        return authentication == null ? -1 : authentication.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Object.toString adds the class name and identity hash, so two equal wrappers still print
        // differently.
        stringBuilder.append(super.toString());
        if (this.authentication == null){
            stringBuilder.append(": Null authentication");
        } else {
            stringBuilder.append(": Authentication: " + authentication);
        }
        return stringBuilder.toString();
    }

    @Override
    public Authentication getAuthentication() {
        return this.authentication;
    }
}
