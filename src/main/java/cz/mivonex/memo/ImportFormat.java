/*
 * Lists the three source formats an import can read.
 */
package cz.mivonex.memo;

public enum ImportFormat {
	Binary,
	SuperMemo,
	Csv
}
