/*
 * Marker interface that adds no members to Contract.
 */
package cz.mivonex.memo;

public interface ComponentContract extends Contract {

}
