/*
 * Groups integer resource identifiers into two nested classes: miscellaneous ids and string ids.
 */
package cz.mivonex.memo;

public final class ResourceIds
{
    public static final class MiscIds
    {
        public static final int pronunciations = 2130903040;
    }

    public static final class StringIds
    {
        public static final int database_name = 2131755069;
    }
}
