package cz.mivonex.memo;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the files whose name ends with one of the extensions (given without the dot), ignoring case.
 */
public class ExtensionFilter implements FileFilter {

	public final String[] extensions;

	public ExtensionFilter(String... extensions) {
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		// Directories are rejected even when their name ends with a listed extension.
		if (!file.isFile()) {
			return false;
		}
		String name = file.getName().toLowerCase(Locale.ROOT);
		for (String extension : extensions) {
			// The dot is part of the match, so "txt" accepts "notes.TXT" but not "mytxt".
			if (name.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
				return true;
			}
		}
		return false;
	}
}
