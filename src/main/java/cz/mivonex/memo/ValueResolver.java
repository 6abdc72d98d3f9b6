/*
 * Declares three Object conversions of a value. Each one takes the caller's Authentication and a
 * role function name.
 */
package cz.mivonex.memo;

import org.springframework.security.core.Authentication;
/**
 * Converter between Java values and application logic.
 */

public interface ValueResolver {      

   public Object resolveValue(Authentication context, Object value, String roleFunction);

   public Object applyValue(Authentication context, Object value, String roleFunction);

   public Object mergeValue(Authentication context, Object primaryValue, String roleFunction);

}
