/*
 * Models a named lesson database as the root of a tree of lesson folders, together with component
 * objects for its settings, ignored duplicates, trash, tree structure and text indexes. Folders
 * are attached through addFolder and detached through removeFolder, which keep each folder's
 * parent link in step with the list. Lookups by name, UUID or slash-separated path walk the folder
 * lists, and collectLessons walks the whole tree to gather ready lessons for a level. createDto
 * and createDtos turn databases into LessonDatabase transfer objects, adding settings and
 * duplicities only in the extended form.
 */
package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Identifiable;
import cz.mivonex.memo.InjectField;
import cz.mivonex.memo.LessonDatabase;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.UniqueConstraints;
import cz.mivonex.memo.entity.database.settings.DatabaseSettings;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonFolderContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

@ClassLevels
@UniqueConstraints(@UniqueConstraints.UniqueConstraint(columnNames = "name"))
public class Database extends ElementContainer implements LessonFolderContainer, Identifiable, Comparable<Database> {

	/**
	 * The name is the sort key for compareTo and what toString prints, and the class-level
	 * constraint makes it unique among databases.
	 */
	public String name;

	@InjectField
	public DatabaseSettings settings;

	@InjectField
	public DatabaseDuplicities duplicities;

	/** Trash of removed elements. */
	@InjectField
	public DatabaseTrash trash;

	@InjectField
	public DatabaseTreeStructure treeStructure;

	/**
	 * Created lazily by addFolder, so it stays null until the first folder is added;
	 * getFolderCount and getLessonFolders treat null as an empty list.
	 */
	public List<LessonFolder> lessonFolders;

	/** Indexes of item texts. */
	@InjectField
	public DatabaseIndexes indexes;

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public int getFolderCount() {
		return lessonFolders != null ? lessonFolders.size() : 0;
	}

	@Override
	public List<Lesson> getLessons() {
		// The database holds no lessons itself; its lessons live in its folders and are reached
		// through getLessonsForLevel.
		return Collections.emptyList();
	}

	/** Returns lessons of all lesson folders for {@code level}. */
	public List<Lesson> getLessonsForLevel(UserDatabase userDatabase, Level level) {
		return collectLessons(userDatabase, this, level);
	}

	@Override
	public List<LessonFolder> getLessonFolders() {
		return lessonFolders != null ? lessonFolders : Collections.emptyList();
	}

	@Override
	public String getName() {
		return name;
	}

	public DatabaseSettings getSettings() {
		return this.settings;
	}

	public DatabaseDuplicities getDuplicities() {
		return this.duplicities;
	}

	/** Returns indexes. */
	public DatabaseIndexes getIndexes() {
		return this.indexes;
	}

	public DatabaseTrash getTrash() {
		return this.trash;
	}
	public DatabaseTreeStructure getTreeStructure() {
		return this.treeStructure;
	}

	/** Creates new index object and returns it. */
	public DatabaseIndexes createIndexes() {
		// Replaces any existing indexes with an empty instance, dropping the texts the old one
		// held.
		this.indexes = new DatabaseIndexes();
		return this.indexes;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DatabaseTreeStructure createTreeStructure() {
		this.treeStructure = new DatabaseTreeStructure();
		return this.treeStructure;
	}

	/**
	 * Leaves every field null, including the component objects that the other constructors create.
	 */
	public Database() {
	}
	
	public Database(String name) {
		this(name, new DatabaseSettings());
	}

	/**
	 * Creates a new database.
	 */
	public Database(String name, DatabaseSettings settings) {
		Preconditions2.requireNonEmpty(name);
		Preconditions2.requireNonNull(settings);
		this.name = name;
		this.settings = settings;
		duplicities = new DatabaseDuplicities();
		trash = new DatabaseTrash();
		treeStructure = new DatabaseTreeStructure();
		indexes = new DatabaseIndexes();
	}

	/**
	 * Same as the two-argument constructor, except that uuid is passed to the ElementContainer
	 * constructor.
	 */
	public Database(String name, DatabaseSettings settings, UUID uuid) {
		super(uuid);
		Preconditions2.requireNonEmpty(name);
		Preconditions2.requireNonNull(settings);
		this.name = name;
		this.settings = settings;
		duplicities = new DatabaseDuplicities();
		trash = new DatabaseTrash();
		treeStructure = new DatabaseTreeStructure();
		indexes = new DatabaseIndexes();
	}

	/** Recursively collects lessons for {@code level}. */
	public static List<Lesson> collectLessons(UserDatabase userDatabase, LessonFolderContainer container, Level level) {
		// Depth-first pre-order walk: a LessonFolder adds at most one ready lesson before the
		// lessons of its subfolders, while a container that is not a LessonFolder, such as the
		// database itself, contributes only through its subfolders. For folder A with subfolders X
		// and Y, where X sorts before Y, the result is A's lesson, then X's subtree, then Y's
		// subtree.
		List<Lesson> result = new LinkedList<>();
		if (container instanceof LessonFolder) {
			Lesson lesson = ((LessonFolder) container).findReadyLesson(userDatabase, level);
			if (lesson != null) {
				result.add(lesson);
			}
		}
		List<LessonFolder> lessonFolders = container.getLessonFolders();
		if (!lessonFolders.isEmpty()) {
			// Sorting a copy leaves the container's own folder order unchanged.
			List<LessonFolder> list = new ArrayList<>(lessonFolders);
			Collections.sort(list);
			for (LessonFolder folder : list) {
				result.addAll(collectLessons(userDatabase, folder, level));
			}
		}
		return result;
	}

	@Override
	public void removeAllFolders() {
		if (lessonFolders != null) {
			// Iterates over a copy because removeFolder removes from lessonFolders, which would
			// otherwise change during its own iteration.
			for (LessonFolder folder : new ArrayList<>(lessonFolders)) {
				removeFolder(folder);
			}
		}
	}

	/** Returns a sub-container by path. */
	public LessonFolderContainer findContainerByPath(String path) {
		// For "a/b" the walk finds folder a under this database, then b under a, and the first
		// missing segment throws. A leading or doubled slash yields an empty segment, which must
		// also match a folder name.
		String[] names = path.split("/");
		LessonFolderContainer container = this;
		for (String name : names) {
			LessonFolderContainer child = container.getFolderByName(name);
			if (child == null) {
				throw new IllegalArgumentException(String.format("Container %s does not contain element %s", container, name));
			}
			container = child;
		}
		return container;
	}

	/** Sets the settings. */
	public void setSettings(DatabaseSettings settings) {
		this.settings = settings;
	}

	@Override
	public void addFolder(LessonFolder folder) {
		if (lessonFolders == null) {
			lessonFolders = new ArrayList<>(1);
		}
		lessonFolders.add(folder);
		// Setting the back-link here keeps the folder's parent in step with the list that holds
		// it.
		folder.setParent(this);
	}

	@Override
	public void removeFolder(LessonFolder folder) {
		if (lessonFolders != null) {
			lessonFolders.remove(folder);
			// The parent is cleared even when the folder was not in the list.
			folder.setParent(null);
		}
	}

	@Override
	public LessonFolder getFolderByName(String name) {
		if (lessonFolders != null) {
			// Linear scan in insertion order; if two folders share a name, the one added first is
			// returned.
			for (LessonFolder lessonFolder : lessonFolders) {
				if (lessonFolder.getName().equals(name)) {
					return lessonFolder;
				}
			}
		}
		return null;
	}

	@Override
	public LessonFolder getFolderByUuid(UUID uuid) {
		if (lessonFolders != null) {
			for (LessonFolder lessonFolder : lessonFolders) {
				if (lessonFolder.getUuid().equals(uuid)) {
					return lessonFolder;
				}
			}
		}
		return null;
	}

	@Override
	public int compareTo(Database o) {
		return getName().compareTo(o.getName());
	}

	/** Returns lightweight transfer object. */
	@Override
	public LessonDatabase toRecord() {
		return createDto(false);
	}

	@Override
	public LessonDatabase toShallowRecord() {
		// Both record forms are the non-extended DTO.
		return toRecord();
	}

	public LessonDatabase createDto(boolean extended) {
		// The base form carries only id, UUID, timestamps and name. The extended form also
		// dereferences settings and duplicities, so those must be non-null, which the no-argument
		// constructor does not ensure.
		LessonDatabase db = new LessonDatabase(getId(), getUuid(), getCreated(), getLoaded(), name);
		if (extended) {
			db.setSettings(settings.toDto());
			db.setDuplicities(duplicities.toDto());
		}
		return db;
	}

	public static List<LessonDatabase> createDtos(Collection<Database> databases, boolean extended) {
		// One record per database, in the collection's iteration order.
		List<LessonDatabase> list = new ArrayList<>(databases.size());
		for (Database database : databases) {
			list.add(database.createDto(extended));
		}
		return list;
	}

	@Override
	public ElementContainer getParent() {
		// A database is the root of the element tree, so it has no parent.
		return null;
	}
}
