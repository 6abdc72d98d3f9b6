/*
 * Reads the repository file path from the repository.file system property; hasRepositoryFile
 * reports whether that property is set at all.
 */
package cz.mivonex.memo;

public class RepositoryConfig {

	public static final String REPOSITORY_FILE_KEY = "repository.file";
	public static final String SPRING_PROFILES_ACTIVE_KEY = "spring.profiles.active";
	
	public static boolean hasRepositoryFile()
	{
		return getRepositoryFile() != null;
	}

	public static String getRepositoryFile() {
		return System.getProperty(REPOSITORY_FILE_KEY);
	}
}
