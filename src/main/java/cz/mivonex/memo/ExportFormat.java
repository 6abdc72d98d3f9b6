/*
 * Lists the two formats a database export can be written in.
 */
package cz.mivonex.memo;

public enum ExportFormat {
	Binary,
	Csv
}
