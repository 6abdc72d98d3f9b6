/*
 * File filter for listings such as File.listFiles; it drops every entry whose isDirectory check
 * fails, including paths that do not exist.
 */
package cz.mivonex.memo;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories only.
 */
public class DirectoryOnlyFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}
}
