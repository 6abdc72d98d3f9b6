/*
 * Empty class with no members or behavior.
 */
package cz.mivonex.memo;

public class Placeholder2 {

}
