/*
 * Lists six scope constants, whose declaration order fixes each ordinal.
 */
package cz.mivonex.memo;

public enum AspectScope {
	SINGLETON, PERTHIS, PERTARGET, PERCFLOW, PERCFLOWBELOW, PERTYPEWITHIN;
}
