/*
 * Maintains a db4o database file: it builds db4o configurations, compacts the file and remaps
 * stored ids afterwards, and reports storage statistics. loadNote drives the compaction. It closes
 * the open container and copies the file to a backup path. It then asks the base class's mapIds
 * for an old-to-new id map, using the minimal defrag configuration and a ".defrag" path. Finally,
 * resetOptimizationData reopens the original file with the default configuration and rewrites
 * stored id references from that map. If any step after the backup fails, the backup is copied
 * back over the original before the error is rethrown.
 */
package cz.mivonex.memo;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.config.CommonConfiguration;
import com.db4o.config.EmbeddedConfiguration;
import com.db4o.config.UuidSupport;
import com.db4o.config.encoding.StringEncoding;
import com.db4o.config.encoding.StringEncodings;
import com.db4o.ext.StoredClass;
import com.db4o.ext.SystemInfo;
import com.db4o.internal.LocalObjectContainer;
import com.db4o.ta.TransparentActivationSupport;

import cz.mivonex.memo.entity.database.DatabaseIndexes;
import cz.mivonex.memo.entity.database.DatabaseTreeStructure;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.UserDatabaseLearnData;
import cz.mivonex.memo.entity.database.UserDatabaseLessonsToLearn;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Database server optimizer (written for Db4o)
 *
 */
public class Db4oDatabaseOptimizer extends DatabaseServerBase implements ItemRepository4, DatabaseOptimizer {

	public static Logger LOG = Logger.getLogger(Db4oDatabaseOptimizer.class.getName());

	/**
	 * Create db4o configuration
	 * @param stringEncoding String encoding to use
	 * @param transparentActivation Enable transparent activation feature
	 * @param persistIndexes Persist some selected indexes
	 * @return Db4o configuration
	 */
	public static EmbeddedConfiguration createConfiguration(StringEncoding stringEncoding, boolean transparentActivation, boolean persistIndexes) {
		final EmbeddedConfiguration configuration = Db4oEmbedded.newConfiguration();
		final CommonConfiguration common = configuration.common();

		// Every configuration gets UUID support and schema change detection, while transparent
		// activation is optional. The six listed fields of Element, LearnItem and LearnData are
		// indexed only when persistIndexes is true.
		common.add(new UuidSupport());
		if(transparentActivation) {
			common.add(new TransparentActivationSupport());
		}
		common.stringEncoding(stringEncoding);
		common.detectSchemaChanges(true);
		common.objectClass(Element.class).objectField("database").indexed(persistIndexes);
		common.objectClass(LearnItem.class).objectField("item").indexed(persistIndexes);
		common.objectClass(LearnItem.class).objectField("userDatabase").indexed(persistIndexes);
		common.objectClass(LearnItem.class).objectField("statusCode").indexed(persistIndexes);
		common.objectClass(LearnData.class).objectField("userDatabase").indexed(persistIndexes);
		common.objectClass(LearnData.class).objectField("nextRepetition").indexed(persistIndexes);

		return configuration;
	}

	/**
	 * Create db4o configuration with default settings, which should be used for adding items etc.
	 * @return Configuration
	 */
	public static EmbeddedConfiguration createDefaultConfiguration() {
		return createConfiguration(StringEncodings.utf8(), true, true);
	}

	/**
	 * Create db4o configuration with minimal settings for defragmentation (no indexes,
	 * no transparent activation, activation depth 1).
	 *
	 * @return Configuration
	 */
	public static EmbeddedConfiguration createDefragConfiguration() {
		EmbeddedConfiguration embeddedConfiguration = createConfiguration(StringEncodings.utf8(), false, false);
		// Just to fetch one level
		embeddedConfiguration.common().activationDepth(1);
		return embeddedConfiguration;
	}


	@Override
	public Object getItem(long id) {
		return super.getItem(id);
	}

	/**
	 * Remap stored ids in learn data, database indexes, tree structures and learn statuses, and reset lessons to learn
	 */
	public void resetOptimizationData(final String databaseFileName, final Map<Long, Long> oldToNewIdMap) {

		final ObjectContainer oc = Db4oContainers.open(databaseFileName, createDefaultConfiguration());
		try {
			// An empty map means no ids moved, so the file is opened and closed without any
			// change.
			if(!oldToNewIdMap.isEmpty()) {
				// All remapping runs in one transaction: it is committed once at the end, and any
				// exception rolls back every store made so far.
				try {
					// Reset learn data
					List<UserDatabaseLearnData> userDatabaseLearnDatas = oc.query(UserDatabaseLearnData.class);
					LOG.info("Learn data to reset: "+userDatabaseLearnDatas.size());
					for(final UserDatabaseLearnData userDatabaseLearnData:userDatabaseLearnDatas) {
						userDatabaseLearnData.remapIds(oldToNewIdMap);
						userDatabaseLearnData.remapShownNewItemIds(oldToNewIdMap);
						oc.store(userDatabaseLearnData);
						LOG.info("Learn data was reset for "+userDatabaseLearnData);
					}

					// Reset database indexes
					List<DatabaseIndexes> databaseIndexesAll = oc.query(DatabaseIndexes.class);
					LOG.info("Database indexes to reset: "+databaseIndexesAll.size());
					for(DatabaseIndexes databaseIndexes: databaseIndexesAll) {
						databaseIndexes.remapAllIds(oldToNewIdMap);
						oc.store(databaseIndexes);
						LOG.info("Item texts were reset for "+databaseIndexes);
					}

					// Reset item order
					List<DatabaseTreeStructure> databaseTreeStructures = oc.query(DatabaseTreeStructure.class);
					LOG.info("Database tree structures to reset: "+databaseTreeStructures.size());
					for(final DatabaseTreeStructure databaseTreeStructure:databaseTreeStructures) {
						databaseTreeStructure.remapIds(oldToNewIdMap);
						oc.store(databaseTreeStructure);
						LOG.info("Database tree structure was reset for "+databaseTreeStructure);
					}

					// Reset learn statuses
					List<UserDatabase> userDatabases = oc.query(UserDatabase.class);
					LOG.info("Learn statuses to reset: "+userDatabases.size());
					for(final UserDatabase userDatabase:userDatabases) {
						// Keys of the status map are rewritten in place: a key found in the map
						// takes its new id and any other key is kept. For example, with map {7 to
						// 3}, statuses {7:a, 9:b} become {3:a, 9:b}. The new entries are built in
						// a separate map first, so a new id cannot overwrite an old key still
						// waiting to be remapped.
						Map<Long,Byte> oldDatabase = userDatabase.getLessonStatuses();
						Map<Long,Byte> newDatabase = new HashMap<Long, Byte>(oldDatabase.size());
						for(final Map.Entry<Long, Byte> oldItemIdAndStatuCode:oldDatabase.entrySet()) {
							long learnItemNewId = oldItemIdAndStatuCode.getKey();
							Long newItemId = oldToNewIdMap.get(learnItemNewId);
							if(newItemId!=null) {
								learnItemNewId = newItemId;
							}
							newDatabase.put(learnItemNewId, oldItemIdAndStatuCode.getValue());
						}
						oldDatabase.clear();
						oldDatabase.putAll(newDatabase);

						// The status map object itself is stored, not the UserDatabase that holds
						// it.
						oc.store(userDatabase.getLessonStatuses());
						LOG.info("Learn statuses were reset for "+userDatabase);
					}

					// Reset lessons to learn
					List<UserDatabaseLessonsToLearn> userDatabaseLearns = oc.query(UserDatabaseLessonsToLearn.class);
					LOG.info("Learn lessons to reset: "+userDatabaseLearns.size());
					for(final UserDatabaseLessonsToLearn userDatabaseLearn:userDatabaseLearns) {
						// Lessons to learn are emptied instead of remapped.
						userDatabaseLearn.clearAll();
						oc.store(userDatabaseLearn);
						LOG.info("Learn lessons were reset for "+userDatabaseLearn);
					}
					oc.commit();
				} catch (Exception e) {
					oc.rollback();
					throw new RuntimeException("Optimization reseting failed!", e);
				}
			}
		} finally {
			// The container is closed whether the remap succeeds, fails or is skipped.
			oc.close();
		}
	}

	@Override
	public void destroy() {
		// Destroying only calls the base class refresh.
		refresh();
	}

	@Override
	public void loadNote(String absoluteFileName) {
		// The current file name is read before the container is closed, because the backup and the
		// remap both work on that path.
		final String oldAbsoluteFileName = ((LocalObjectContainer)getObjectContainer()).fileName();
		// The container is closed before its file is copied and remapped.
		if(!getConnection().isClosed()) {
			getObjectContainer().close();
		}
		try {
			File originalDbFile = new File(oldAbsoluteFileName);
			File oldDbFile = new File(absoluteFileName);
			
			// Canonical paths are compared so that two spellings of the same file, such as one
			// with "..", are still treated as equal, and the backup cannot overwrite its source.
			if(originalDbFile.getCanonicalPath().equals(oldDbFile.getCanonicalPath())) {
				throw new IllegalArgumentException("File path of backup file can not be the same: "+oldAbsoluteFileName);
			} else {
				// Missing parent folders of the backup path are created before copying.
				if(!oldDbFile.getParentFile().exists()) {
					oldDbFile.getParentFile().mkdirs();
				}
				FileUtils.copyFile(oldAbsoluteFileName, absoluteFileName);
			}
		} catch (IOException e) {
			throw new RuntimeException("Backup creating failed!", e);
		}
		try {
			// The id map is built into a file named after the backup with ".defrag" appended, and
			// then applied to the original file.
			final Map<Long, Long> oldToNewIdMap = super.mapIds(oldAbsoluteFileName, absoluteFileName+".defrag", createDefragConfiguration());
			resetOptimizationData(oldAbsoluteFileName, oldToNewIdMap);
		} catch(Throwable t) {
			LOG.info("Backup recovery from file: "+absoluteFileName);
			// Restore backup if defragmentation failed
			try {
				FileUtils.copyFile(absoluteFileName, oldAbsoluteFileName);
			} catch (IOException ex) {
				throw new RuntimeException("Backup recovery failed!", ex);
			}
			throw new RuntimeException("Defragmentation failed!", t);
		}
	}

	@Override
	public RepositoryInfo getLessonRepository() {
		final SystemInfo systemInfo = getSystemInfo();
		final List<NamedCount> classes = new LinkedList<>();
		int classInstances = 0;
		// Classes whose names start with db4o's own package name are internal and skipped.
		final String packageName = ObjectContainer.class.getPackage().getName();
		for(StoredClass storedClass:getObjectContainer().ext().storedClasses()) {
			final String className = storedClass.getName();
			// Do not count internal classes of DB4o
			if(!className.startsWith(packageName)) {
				final int instancesCount = storedClass.instanceCount();
				// Classes with no instances are left out of the list. The list is sorted by
				// NamedCount's natural order before the sizes and totals are wrapped in a
				// RepositoryInfo.
				if(instancesCount>0) {
					classes.add(new NamedCount(className, instancesCount));
				}
				classInstances+=instancesCount;
			}
		}
		Collections.sort(classes);
		return new RepositoryInfo(systemInfo.totalSize(), systemInfo.freespaceSize(), systemInfo.freespaceEntryCount(), classes, classInstances);
	}
}
