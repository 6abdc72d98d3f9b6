/*
 * Static helpers for streams, text files, directory listings and file names. The copy methods pass
 * their streams to copyStream, which closes both when it finishes, even on failure. Listing
 * helpers throw IllegalArgumentException for a File that is not a directory, and the recursive
 * searches are built on them. Name helpers split at the last dot and sanitize names using the
 * illegal-character class.
 */
package cz.mivonex.memo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class FileUtils {
	
	public static final String ENCODING = "UTF-8";

	public static final String EXTENSION_SEPARATOR = ".";
	
	/** 
	 * Characters illegal in a filename, escaped for use in a regex character class.
	 */
	public static final String ILLEGAL_CHARS_ESCAPED = "\\<\\>\\:\\\"\\\\\\/\\|\\?\\*";
	
	/**
	 * Matches one or more legal characters, so it matches a whole name only when no illegal
	 * character occurs in it.
	 */
	public static final String VALID_NAME_REGEX = "[^" + ILLEGAL_CHARS_ESCAPED + "]+";
	/**
	 * Matches a run of illegal characters, so sanitizeFileName turns a run such as "<>" into a
	 * single dash.
	 */
	public static final String INVALID_CHARS_REGEX = "[" + ILLEGAL_CHARS_ESCAPED + "]+";

	/**
	 * Throws on every call, so the class is used only through its static members.
	 */
	public FileUtils() {
		throw new UnsupportedOperationException("This class is not instantiable");
	}
	
    public static void copyStreamToFile(InputStream input, File file) throws IOException {
        copyStream(input, new FileOutputStream(file));
    }

	public static File[] listFilesByFilter(File dir, final String... extensions) {
        if (!dir.isDirectory()) {
            throw new IllegalArgumentException(dir.getName() + " is not a directory");
        }
		return dir.listFiles(new ExtensionFilter(extensions));
	}

	public static boolean hasFilesMatching(File dir, final String... extensions) {
		return listFilesByFilter(dir, extensions).length > 0;
	}

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
    	try {
	        // Copies in 1024-byte chunks; the loop ends when read returns -1 at end of stream.
	        byte[] buffer = new byte[1024];
	        int n = 0;
	        while ((n = input.read(buffer)) > 0) {
	                output.write(buffer, 0, n);
	        }
    	} finally {
    		closeQuietly(input);
    		closeQuietly(output);
    	}
    }

	/**
	 * Deletes the given directory and its parents for as long as they are empty
	 */
	public static void deleteEmptyParents(File file) {
		File parent = file;

		// isEmptyDirectory calls listFiles, so the loop first checks that each parent exists and
		// is a directory.
		while (parent != null && parent.isDirectory() && isEmptyDirectory(parent)) {
			// If delete fails, the directory stays inside its parent, so the parent is not empty
			// and the loop stops there.
			parent.delete();
			parent = parent.getParentFile();
		}
	}
	
    public static List<File> listSubdirectoriesRecursive(File dir) {
        File[] files = listSubdirectories(dir);
        // Direct subdirectories come first in listFiles order, then each one's descendants in
        // turn. For a/{b,c} with b/d, the result is [b, c, d].
        List<File> fileList = new LinkedList<>(Arrays.asList(files));
        for (File file : files) {
            fileList.addAll(listSubdirectoriesRecursive(file));
        }
        return fileList;
    }

    public static String getExtension(File file) {
        return extractExtension(file.getName());
    }

    public static String getBaseName(File file) {
        return stripExtension(file.getName());
    }

    public static File[] listRegularFiles(File dir) {
        if (!dir.isDirectory()) {
            throw new IllegalArgumentException(dir.getName() + " is not a directory");
        }
        return dir.listFiles(new FileOnlyFilter());
    }

    public static File[] listSubdirectories(File dir) {
        if (!dir.isDirectory()) {
          throw new IllegalArgumentException(dir.getName() + " is not a directory");
        }
        return dir.listFiles(new DirectoryOnlyFilter());
    }

    public static boolean hasRegularFiles(File dir) {
        return (listRegularFiles(dir).length > 0);
    }

    public static boolean hasSubdirectories(File dir) {
        return (listSubdirectories(dir).length > 0);
    }

    public static boolean isEmptyDirectory(File dir) {
        // dir must be an existing directory, since listFiles returns null otherwise and the length
        // check would throw.
        return dir.listFiles().length == 0;
    }

	public static String extractExtension(String fileName) {
		int index = fileName.lastIndexOf(EXTENSION_SEPARATOR);
		// Returns everything after the last dot: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc",
		// "name." gives an empty string and "README" gives null.
		return (index >= 0) ? fileName.substring(index + 1) : null;
	}

	public static String stripExtension(String fileName) {
		int index = fileName.lastIndexOf(EXTENSION_SEPARATOR);
		// Unlike extractExtension, this needs the dot after position 0, so ".bashrc" stays whole
		// while "a.tar.gz" becomes "a.tar".
		return (index > 0) ? fileName.substring(0, index) : fileName;
	}

	public static String readFileToString(String path) throws IOException {
		File file = new File(path);
		StringBuilder contents = new StringBuilder();
		BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file), ENCODING));
		try {
			String line = null;
			while ((line = input.readLine()) != null) {
				contents.append(line);
				// A '\n' is appended to every line, so "a\r\nb" reads back as "a\nb\n" and an
				// empty file yields an empty string.
				contents.append('\n');
			}
		} finally {
			closeQuietly(input);
		}
		return contents.toString();
	}
	
	/**
	 * Trim not allowed characters at both ends of a file name and replace the rest with a dash
	 */
	public static String sanitizeFileName(String base) {
		// Example: "?a:b*" loses "?" and "*" at the ends, then the inner ":" becomes a dash,
		// giving "a-b".
		return base.replaceAll("^" + INVALID_CHARS_REGEX, "")
				.replaceAll(INVALID_CHARS_REGEX + "$", "")
				.replaceAll(INVALID_CHARS_REGEX, "-");
	}

    public static File copyFile(String source, String target) throws IOException {
        File sourceFile = new File(source);
        File targetFile = new File(target);
        copyStreamToFile(new FileInputStream(sourceFile), targetFile);
        return targetFile;
    }

	public static boolean isSameFileName(String s1, String s2) {
		if (s1 == null && s2 == null) {
			return true;
		}
		if (s1 != null && s2 != null) {
			// Both names are sanitized before comparing, so "a:b" and "a/b" count as the same
			// name.
			return sanitizeFileName(s1).equals(sanitizeFileName(s2));
		}
		return false;
	}

	public static void writeStringToFile(String path, String content) throws IOException {
		File file = new File(path);
		// The stream is opened without append, so an existing file is replaced.
		BufferedWriter output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), ENCODING));
		try {
			output.write(content);
			// Flushing inside the try lets write errors propagate, because closeQuietly only
			// prints errors raised by close.
			output.flush();
		} finally {
			closeQuietly(output);
		}
	}

	/**
	 * Close without throwing; a failure is only printed to the error stream
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			System.err.println(ioe);
		}
	}

	public static boolean containsSubdirectoryStartingWith(File dir, String name, boolean caseSensitive) {
		if (!caseSensitive) {
			// Lowering both the prefix and each directory name makes the match ignore case under
			// the default locale.
			name = name.toLowerCase();
		}
		for (File file : listSubdirectories(dir)) {
			String fileName = caseSensitive ? file.getName() : file.getName().toLowerCase();
			// Searches depth-first through every descendant directory (not dir itself) and stops
			// at the first name with the prefix.
			if (fileName.startsWith(name) || containsSubdirectoryStartingWith(file, name, caseSensitive)) {
				return true;
			}
		}
		return false;
	}

	public static boolean containsFile(File seekedFile, File dir) {
		for (File file : listRegularFiles(dir)) {
			// File.equals compares abstract path names, so the same file reached through a
			// different path is not matched.
			if (file.equals(seekedFile)) {
				return true;
			}
		}
		for (File file : listSubdirectories(dir)) {
			if (containsFile(seekedFile, file)) {
				return true;
			}
		}
		return false;
	}
	
}
