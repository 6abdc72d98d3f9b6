/*
 * Declares an empty final class that has no members.
 */
package cz.mivonex.memo;

public final class ReflectionConstants
{
}
