/*
 * Empty marker interface; implementing types gain no members.
 */
package cz.mivonex.memo;

public interface Tagged {
}
