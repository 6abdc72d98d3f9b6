/*
 * Models a node in a tree of lesson folders. Child folders and lessons are kept in lists that stay
 * null until the allocate methods run, and the parent is either another folder or some other
 * container. Adding or removing a child also sets or clears the child's back-reference. Static
 * helpers walk the tree recursively to count and collect folders and lessons, and the database is
 * found by climbing parents. Equality and hashing use only the id, sorting only the name.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Represents a lesson folder and may be nested into another folder.
 */
public class LessonFolder2 implements TreeNode, ContainerData, Nameable, Describable, Serializable, Comparable<LessonFolder2>
{
	public static final long serialVersionUID = 1L;

	/**
	 * Null until allocateLessonFolders runs, which must happen before adding, counting or listing
	 * rows.
	 */
	public List<LessonFolder2> lessonFolders;
	public final UUID uuid;
	public String name;

	public List<Lesson2> lessons;

	public final long id;
	public ContainerData parent;
	public String description;
	public final Date created;
	public final Date loaded;

	public LessonFolder2(long id, UUID uuid, String name, String description, Date created, Date loaded)
	{
		// The uuid must be non-null and the name non-empty; the description and both dates are not
		// checked and may be null.
		Preconditions.checkNotNull(uuid);
		Preconditions.checkNotEmptyString(name);

		this.id = id;
		this.uuid = uuid;
		this.name = name;
		this.description = description;
		this.created = created;
		this.loaded = loaded;
	}

	@Override
	public LessonDatabase getDatabase()
	{
		// Needs a parent to be set; the lookup climbs parent links up to the container that holds
		// the database.
		return getParent().getDatabase();
	}

	public List<Lesson2> getLessons()
	{
		return lessons;
	}

	public Date getCreatedOrLoaded()
	{
		return created == null ? loaded : created;
	}

	public static int countSubfolders(LessonFolder2 lessonFolder)
	{
		int count = 0;
		for (LessonFolder2 subfolder : lessonFolder.getLessonFolders())
		{
			count++;
			// Counts the child itself and then everything below it, so a folder with two children,
			// one of which has three subfolders, gives 5.
			count += countSubfolders(subfolder);
		}
		return count;
	}

	public static int countLessonsRecursive(LessonFolder2 lessonFolder)
	{
		int count = lessonFolder.getLessons().size();
		for (LessonFolder2 subfolder : lessonFolder.getLessonFolders())
		{
			count += countLessonsRecursive(subfolder);
		}
		return count;
	}

	public static List<LessonFolder2> collectAncestors(LessonFolder2 lessonFolder)
	{
		List<LessonFolder2> ancestors = new LinkedList<LessonFolder2>();
		ContainerData parent = lessonFolder.getParent();
		// Stops at the first parent that is not a folder, so the root container is never included;
		// the list runs from the nearest parent upward.
		while (parent != null && parent instanceof LessonFolder2)
		{
			LessonFolder2 parentFolder = (LessonFolder2) parent;
			ancestors.add(parentFolder);
			parent = parentFolder.getParent();
		}
		return ancestors;
	}

	public static List<LessonFolder2> collectDescendants(LessonFolder2 lessonFolder)
	{
		List<LessonFolder2> descendants = new LinkedList<>();
		for (LessonFolder2 subfolder : lessonFolder.getLessonFolders())
		{
			// Pre-order: each child comes right before its own descendants.
			descendants.add(subfolder);
			descendants.addAll(collectDescendants(subfolder));
		}
		return descendants;
	}

	@Override
	public List<LessonFolder2> getLessonFolders()
	{
		return lessonFolders;
	}

	public boolean hasCreated()
	{
		return created != null;
	}

	public void allocateLessons(int size)
	{
		this.lessons = new ArrayList<Lesson2>(size);
	}

	public List<LessonFolder2> getDescendants()
	{
		return collectDescendants(this);
	}

	public Date getCreated()
	{
		return created;
	}

	public void addLesson(Lesson2 lesson)
	{
		lessons.add(lesson);
		lesson.setFolder(this);
	}

	public void removeLesson(Lesson2 lesson)
	{
		lessons.remove(lesson);
		lesson.setFolder((LessonFolder2) null);
	}

	public void setParent(ContainerData parent)
	{
		this.parent = parent;
	}

	@Override
	public int compareTo(LessonFolder2 l)
	{
		// Orders by name alone, while equals and hashCode use the id.
		return name.compareTo(l.name);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (LessonFolder2.class != obj.getClass())
			return false;
		LessonFolder2 other = (LessonFolder2) obj;
		return id == other.id;
	}

	public String getDescription()
	{
		return description;
	}

	@Override
	public long getId()
	{
		return id;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public ContainerData getParent()
	{
		return parent;
	}

	public UUID getUuid()
	{
		return uuid;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	public void copyFrom(LessonFolder2 remote)
	{
		// Copies only name and description; id, uuid, dates, parent and children stay as they are.
		name = remote.getName();
		description = remote.getDescription();
	}

	public List<LessonFolder2> getAncestors()
	{
		return collectAncestors(this);
	}

	public int countAllSubfolders()
	{
		return countSubfolders(this);
	}

	public int countAllLessons()
	{
		return countLessonsRecursive(this);
	}

	public Date getLoaded()
	{
		return loaded;
	}

	@Override
	public void removeLessonFolder(LessonFolder2 folder)
	{
		lessonFolders.remove(folder);
		folder.setParent(null);
	}

	@Override
	public void addLessonFolder(LessonFolder2 folder)
	{
		lessonFolders.add(folder);
		folder.setParent(this);
	}

	@Override
	public List<? extends TreeNode> getRows()
	{
		List<TreeNode> nodes = new LinkedList<TreeNode>();
		// Folders come before lessons in the row list.
		nodes.addAll(getLessonFolders());
		nodes.addAll(getLessons());
		return nodes;
	}

	@Override
	public void allocateLessonFolders(int size)
	{
		this.lessonFolders = new ArrayList<>(size);
	}

	@Override
	public String toString()
	{
		return String.format("%d: %s", id, name);
	}
}
