package cz.mivonex.memo;

import com.db4o.ObjectContainer;
import com.db4o.config.EmbeddedConfiguration;
import com.db4o.defragment.Defragment;
import com.db4o.defragment.DefragmentConfig;
import com.db4o.ext.StoredClass;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper class for repository maintenance (ID reset and defragmentation).
 */
public class RepositoryMaintenance {

	public static final Logger LOG = Logger.getLogger(RepositoryMaintenance.class.getName());

	/**
	 * Empty by default, so every concrete class counts as an entity. setExcludedTypes stores the
	 * given array as is.
	 */
	public static Class<?>[] excludedTypes = new Class<?>[0];

	/**
	 * Application logger.
	 *
	 * @return application logger
	 */
	public static Logger getLogger() {
		return LOG;
	}

	/**
	 * Returns {@code true} if the class is entity.
	 *
	 * @param clazz possible entity class
	 * @return {@code true} if the specified class is entity
	 */
	public static boolean isEntityType(Class<?> clazz) {
		return !Modifier.isAbstract(clazz.getModifiers()) && !isExcludedType(clazz);
	}

	/**
	 * Returns {@code true} if the class is excluded type.
	 *
	 * @param clazz class
	 * @return {@code true} if the specified class is excluded type
	 */
	public static boolean isExcludedType(Class<?> clazz) {
		for (Class<?> excludedType : excludedTypes) {
			// isAssignableFrom makes subclasses and implementors of an excluded type excluded as
			// well.
			if (excludedType.isAssignableFrom(clazz)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Generates a file path that does not exist yet by replacing the extension with a sequence number.
	 *
	 * @param filePath file path
	 * @return unique file path
	 */
	public static String uniqueFileName(String filePath) {
		File file = new File(filePath);
		// Without a dot, lastIndexOf gives -1, so the whole path is taken as the extension.
		String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
		int seq = 1;
		try {
			// A numeric extension sets where the sequence starts. Otherwise it starts at 1.
			seq = NumberFormats.parseTrimmedInt(ext);
		} catch (NumberFormatException ex) {
		}

		String path = filePath;
		// Returns the input unchanged when it does not exist. For example, "db.bak" existing gives
		// "db.1", then "db.2" until a free name is found.
		while (file.exists()) {
			path = path.substring(0, path.lastIndexOf(".") + 1) + seq;
			file = new File(path);
			seq++;
		}
		return path;
	}

	/**
	 * Defragments the repository and then resets entity identifiers.
	 *
	 * @param path repository file path
	 * @param backupPath backup file path
	 * @param emc embedded configuration
	 * @return defragmenting ID reset result
	 */
	public static Map<Long, Long> defragment(String path, String backupPath, EmbeddedConfiguration emc) {
		// The backup name is made unique first, so an earlier backup is not reused.
		backupPath = uniqueFileName(backupPath);

		try {
			DefragmentConfig config = new DefragmentConfig(path, backupPath);
			config.db4oConfig(emc);
			config.forceBackupDelete(true);
			Defragment.defrag(config, new DefragmentLogger());
			getLogger().info("Repository defragmenting has finished");
		} catch (Throwable ex) {
			throw new RuntimeException("Repository defragmenting failed", ex);
		}

		try {
			// Runs on the defragmented file, so entity IDs are matched to the internal IDs that
			// this file now has.
			return resetIds(path, emc);
		} catch (Throwable ex) {
			throw new RuntimeException("Repository ID resetting failed", ex);
		}
	}

	/**
	 * Find identifier mismatches.
	 *
	 * @param container object container
	 * @return Returns identifier mismatches
	 */
	public static CheckResult findIdMismatches(ObjectContainer container) {
		StoredClass[] classes = container.ext().storedClasses();
		String internalPackage = ObjectContainer.class.getPackage().getName();
		CheckResult result = new CheckResult();
		for (StoredClass storedClass : classes) {
			// Skips db4o's own classes, which are found by the package of ObjectContainer.
			if (storedClass.getName().startsWith(internalPackage)) {
				continue;
			}

			Class<?> clazz;
			try {
				// Stored classes that are missing from the classpath are skipped here, unlike in
				// resetIds.
				clazz = Class.forName(storedClass.getName());
			} catch (ClassNotFoundException ex) {
				continue;
			}

			long[] ids = storedClass.getIDs();
			for (long id : ids) {

				Object instance = container.ext().getByID(id);
				// Missing objects are recorded before the entity check, so this covers non-entity
				// classes too.
				if (instance == null) {
					result.addNotFoundEntity(id);
					continue;
				}

				if (!isEntityType(clazz)) {
					continue;
				}

				// Find entity identifier field
				Field entityIdField = ReflectionUtils.getAnnotatedField(clazz, PrimaryKey.class);
				if (entityIdField == null) {
					continue;
				}

				// Find identifier presence
				Long entityId = (Long) ReflectionUtils.readField(instance, entityIdField);
				// A null or 0 key may just mean the object is not activated yet, so it is
				// activated to depth 1 and read again.
				if (entityId == null || entityId.longValue() == 0) {
					try {
						container.activate(instance, 1);
					} catch (Exception ex) {
						throw new RuntimeException("Activation failed for: " + storedClass.getName());
					}
					entityId = (Long) ReflectionUtils.readField(instance, entityIdField);
					if (entityId == null) {
						// A null key after activation is an error. A 0 key is compared as it is.
						throw new IllegalStateException("Entity has null identifier: " + entityIdField);
					}
				}

				long previousId = container.ext().getID(instance);
				// Reports the stored key together with the internal ID that the key should equal.
				if (entityId.longValue() != previousId) {

					result.addInvalidEntity(entityId, previousId);
				}
			}
		}
		return result;
	}

	/**
	 * Reset entity identifiers to match db4o internal identifiers.<br>
	 * Entities of classes that are not found are deleted.
	 *
	 * @param repositoryPath repository path
	 * @param emc embedded configuration
	 * @return old identifier map
	 */
	public static Map<Long, Long> resetIds(String repositoryPath, EmbeddedConfiguration emc) {
		Map<Long, Long> oldIds = new HashMap<>();
		String internalPackage = ObjectContainer.class.getPackage().getName();
		// The container is closed in the finally block even on failure, but commit is reached only
		// when every class succeeds.
		ObjectContainer container = Db4oContainers.open(repositoryPath, emc);
		getLogger().info("Repository ID reset starting...");
		try {
			StoredClass[] classes = container.ext().storedClasses();
			for (StoredClass storedClass : classes) {
				if (storedClass.getName().startsWith(internalPackage)) {
					continue;
				}

				String className = storedClass.getName();
				Class<?> clazz;
				try {
					clazz = Class.forName(className);
				} catch (ClassNotFoundException ex) {
					// Stored classes that are missing from the classpath have all their objects
					// deleted. A failure there is only logged, and the reset goes on.
					try {
						long[] existingIds = storedClass.getIDs();
						for (long id : existingIds) {
							Object devEntity = container.ext().getByID(id);
							container.delete(devEntity);
						}
						getLogger().warning("Class " + className + " was not found and all entities were removed");
					} catch (Exception ex2) {
						getLogger().severe("Class " + className + " entities removing failed: " + ex2);
					}
					continue;
				}

				if (!isEntityType(clazz)) {
					continue;
				}

				Field entityIdField = ReflectionUtils.getAnnotatedField(clazz, PrimaryKey.class);
				if (entityIdField != null) {
					for (long id : storedClass.getIDs()) {
						Object instance = container.ext().getByID(id);
						Long entityId = (Long) ReflectionUtils.readField(instance, entityIdField);
						// A null or 0 key may just mean the object is not activated yet, so it is
						// activated to depth 1 and read again.
						if (entityId == null || entityId.longValue() == 0) {
							try {
								container.activate(instance, 1);
							} catch (Exception ex) {
								throw new RuntimeException("Activation failed for: " + storedClass.getName());
							}
							entityId = (Long) ReflectionUtils.readField(instance, entityIdField);
						}

						long nid = container.ext().getID(instance);

						if (entityId.longValue() != nid) {
							if (getLogger().isLoggable(Level.FINEST)) {
								getLogger().finest(className + ": ID " + entityId + "->" + nid);
							}
							// The internal ID becomes the new key, and the object is stored again
							// to depth 1.
							ReflectionUtils.writeField(instance, nid, entityIdField);
							container.ext().store(instance, 1);
							// Maps old key to new ID across all classes, so an old key repeated in
							// another class keeps only the last mapping.
							oldIds.put(entityId, nid);
						}
					}
				}

				getLogger().finest(clazz + ": " + storedClass.instanceCount());
			}
			// One commit covers all classes, so nothing is committed if an exception escapes the
			// loop.
			container.commit();
			getLogger().info("Repository ID reset has finished");
		} finally {
			container.close();
		}
		return oldIds;
	}

	/**
	 * Sets the types that are not treated as entities.
	 *
	 * @param excludedType types that are not treated as entities
	 */
	public static void setExcludedTypes(Class<?>... excludedType) {
		RepositoryMaintenance.excludedTypes = excludedType;
	}
}
