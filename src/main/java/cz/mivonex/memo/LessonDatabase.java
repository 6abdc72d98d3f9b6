/*
 * Root node of a lesson tree: it holds a name, settings, duplicity data and a list of top-level
 * LessonFolder2 entries, and it answers queries over that tree. Adding or removing a folder also
 * updates the folder's parent link. collectDescendants walks the rows recursively. The static
 * counters add up per-folder counts and treat a null folder list as empty. Instances sort by name.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class LessonDatabase
		extends ElementNode
		implements Serializable, ContainerData, Describable, Comparable<LessonDatabase>
{
	public static final long serialVersionUID = 1L;

	public String name;
	public DatabaseSettings2 settings;
	public List<LessonFolder2> lessonFolders;
	public DuplicitiesDto duplicities;

	/**
	 * Uses id 0, a random UUID, null dates and a single-space name, then allocates an empty folder
	 * list with initial capacity 0.
	 */
	public LessonDatabase()
	{
		this(0, UUID.randomUUID(), null, null, " ");
		this.initChildren(0);
		this.allocateLessonFolders(0);
	}

	/**
	 * This form leaves lessonFolders null, so allocateLessonFolders or setEntries must run before
	 * addLessonFolder or removeLessonFolder; until then both counters return 0.
	 */
	public LessonDatabase(long id,
			UUID uuid,
			Date created,
			Date loaded,
			String name)
	{
		super(id, uuid, created, loaded);
		Preconditions.checkNotEmptyString(name);
		this.name = name;
	}

	/**
	 * Copies only the name and the settings reference, so both objects share one settings
	 * instance; folders and duplicities stay as they are.
	 */
	public void copyFrom(LessonDatabase source)
	{
		super.onAttached(source);
		this.name = source.getName();
		this.settings = source.getSettings();
	}

	@Override
	public String getName()
	{
		return name;
	}

	public DatabaseSettings2 getSettings()
	{
		return settings;
	}

	@Override
	public void allocateLessonFolders(int newTab)
	{
		// Discards any existing folders; newTab is only the initial capacity, so the new list is
		// empty.
		this.lessonFolders = new ArrayList<>(newTab);
	}

	@Override
	public String toString()
	{
		return String.format(
				"DatabaseDTO [id=%s, name=%s, settings=%s, uuid=%s, created=%s, loaded=%s]", getId(),
				name,
				settings,
				getUuid(),
				getCreated(),
				getLoaded());
	}

	/**
	 * Stores the list as given; unlike addLessonFolder, it does not set parent links on the
	 * entries.
	 */
	public void setEntries(List<LessonFolder2> newVar)
	{
		this.lessonFolders = newVar;
	}

	@Override
	public List<LessonFolder2> getLessonFolders()
	{
		return lessonFolders;
	}

	public int getLessonCount()
	{
		return countLessons(this);
	}

	public int getElementCount()
	{
		return countElements(this);
	}

	public DuplicitiesDto getDuplicities()
	{
		return duplicities;
	}

	public void setDuplicities(DuplicitiesDto duplicities)
	{
		this.duplicities = duplicities;
	}

	public void setSettings(DatabaseSettings2 settings)
	{
		this.settings = settings;
	}

	public List<? extends TreeNode> getDescendants2(boolean includeFolders)
	{
		return collectDescendants((ContainerData) this, includeFolders);
	}

	public static List<? extends TreeNode> collectDescendants(ContainerData container,
			boolean includeFolders)
	{
		// Walks in pre-order, so an included folder comes before its contents. Rows that are
		// neither Lesson2 nor LessonFolder2 are skipped, and nested folders are still descended
		// when includeFolders is false. For a folder F holding lesson L, true gives [F, L] and
		// false gives [L].
		List<TreeNode> result = new LinkedList<>();
		for (TreeNode node : container.getRows())
		{
			if (node instanceof Lesson2)
			{
				result.add(node);
			}
			else if (node instanceof LessonFolder2)
			{
				if (includeFolders)
				{
					result.add(node);
				}
				result.addAll(collectDescendants(
						(LessonFolder2) node, includeFolders));
			}
		}
		return result;
	}

	@Override
	public List<? extends TreeNode> getRows()
	{
		return getLessonFolders();
	}

	@Override
	public void addLessonFolder(LessonFolder2 entry)
	{
		// Adding the same folder twice puts it in the list twice.
		this.lessonFolders.add(entry);
		entry.setParent(this);
	}

	@Override
	public void removeLessonFolder(LessonFolder2 entry)
	{
		// Removes the first equal entry; the parent is cleared even if the folder was not in the
		// list.
		this.lessonFolders.remove(entry);
		entry.setParent(null);
	}

	@Override
	public int compareTo(LessonDatabase another)
	{
		return this.getName().compareTo(another.getName());
	}

	public static int countLessons(ContainerData root)
	{
		List<LessonFolder2> folders = root
				.getLessonFolders();
		if (folders == null)
		{
			return 0;
		}
		int result = 0;
		for (LessonFolder2 folder : folders)
		{
			result += folder.countAllLessons();
		}
		return result;
	}

	public static int countElements(ContainerData root)
	{
		List<LessonFolder2> folders = root
				.getLessonFolders();
		if (folders == null)
		{
			return 0;
		}
		// Counts folders only, never lessons: the top-level folders plus each one's
		// countAllSubfolders. Two top-level folders reporting 3 and 1 give 2 + 3 + 1 = 6.
		int result = folders.size();
		for (LessonFolder2 folder : folders)
		{
			result += folder.countAllSubfolders();
		}
		return result;
	}
}
