/*
 * Constant expression strings for permission checks: three permit-all strings that are all "true",
 * and two filter expressions over the root filter object.
 */
package cz.mivonex.memo;

/**
 * Výrazy pro kontrolu oprávnění.
 */
public final class SecurityExpressions {
    
    public static final String PERMIT_ALL_A = "true";

    public static final String PERMIT_ALL_B = "true";

    public static final String PERMIT_ALL_C = "true";

    public static class FilterExpressions {
        public static final String FILTER_SELF_CHECK = "((#root.filterObject = #this) != null)";

        public static final String FILTER_OBJECT_EXPRESSION = "(#root.filterObject)";

    }
}
