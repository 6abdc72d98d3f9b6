package cz.mivonex.memo;

/**
 * Converter between Java values and application logic.
 */

public interface ValueResolver {      

   /**
    * Every conversion also receives the caller's token and a role function name alongside the
    * value.
    */
   public Object resolveValue(AuthToken context, Object value, String roleFunction);

   public Object applyValue(AuthToken context, Object value, String roleFunction);

   public Object mergeValue(AuthToken context, Object primaryValue, String roleFunction);

}
