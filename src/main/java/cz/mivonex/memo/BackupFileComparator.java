package cz.mivonex.memo;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the backup files newest first; their names are their dates (yyyy-MM-dd.db).
 */
public class BackupFileComparator implements Comparator<File> {

	@Override
	public int compare(File first, File second) {
		// Comparison is reversed, and yyyy-MM-dd names sort by date as text, so the newest file
		// comes first.
		return second.getName().compareTo(first.getName());
	}
}
