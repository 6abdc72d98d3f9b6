/*
 * Base of the element tree model: the shared parent type of elements and databases, holding id,
 * uuid, creation and load dates, and a lazily created list of direct children. Children are
 * attached with addChild, which appends and then calls the child's setParent, and detached with
 * removeChild. Static helpers recurse depth-first over children to count or list descendants and
 * items, optionally pruning invalid subtrees. Lookup methods search direct children by id, uuid,
 * title or superMemoId, while the find methods extend title and uuid search to the whole subtree.
 * Equality and hashing use the database id only.
 */
package cz.mivonex.memo.entity.element;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.ElementNode;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.Identifiable;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.PrimaryKey;
import cz.mivonex.memo.QuestionTemplate;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

@ClassLevels
public abstract class ElementContainer implements Identifiable, Entity {
    @PrimaryKey
    public long id;
    public UUID uuid;
    public java.util.Date created;
    public java.util.Date loaded;
    public List<Element> children;

    public ElementContainer() {
        // A new container gets a random uuid and a creation date, while loaded stays null;
        // isCreated reads this as new.
        this.uuid = UUID.randomUUID();
        this.created = new Date();
    }

    /**
     * @param singleLevel whether to skip invalid elements and their descendants
     * @return number of all descendants, direct or indirect (recursively)
     */
    public static int countElements(final ElementContainer container, final boolean singleLevel) {
        int count = 0;
        for (final Element element : container.getChildren()) {
            // With singleLevel true, an invalid element is skipped together with its whole subtree
            // because the recursion is never entered; with false, everything is counted. Items are
            // containers too, so their children are counted as well.
            if (singleLevel && !element.isValid()) continue;
            count++;
            count += countElements(element, singleLevel);
        }
        return count;
    }

    /**
     * @param singleLevel whether to skip invalid elements and their descendants
     * @return list of all descendants, direct or indirect (recursively)
     */
    public static List<Element> listDescendants(final ElementContainer container, final boolean singleLevel) {
        // Pre-order: each element comes before its descendants.
        final List<Element> list = new LinkedList<>();
        for (final Element element : container.getChildren()) {
            if (singleLevel && !element.isValid()) continue;
            list.add(element);
            list.addAll(listDescendants(element, singleLevel));
        }
        return list;
    }

    public static int countItems(final ElementContainer container, final boolean singleLevel) {
        int count = 0;
        for (final Element element : container.getChildren()) {
            if (singleLevel && !element.isValid()) continue;
            // Every element is recursed into, not only folders, but only Item instances are
            // counted.
            if (element instanceof Item) count++;
            count += countItems(element, singleLevel);
        }
        return count;
    }

    public static List<Item> listItems(final ElementContainer container, final boolean singleLevel) {
        final List<Item> list = new LinkedList<>();
        for (final Element element : container.getChildren()) {
            if (singleLevel && !element.isValid()) continue;
            if (element instanceof Item) list.add((Item) element);
            list.addAll(listItems(element, singleLevel));
        }
        return list;
    }

    public Date getCreationDate() {
        // Falls back to the load date for containers built from a uuid, which have no creation
        // date.
        return created != null ? created : loaded;
    }

    public boolean isCreated() {
        return created != null;
    }

    public Element getChildBySuperMemoId(final int id) {
        if (children != null) {
            for (final Element element : children) {
                // The null check avoids unboxing a missing id; otherwise the Integer is unboxed to
                // compare with the int.
                if (element.getSuperMemoId() != null && element.getSuperMemoId() == id) {
                    return element;
                }
            }
        }
        return null;
    }

    public List<Element> getAllChildren() {
        return listAllDescendants(false);
    }

    /**
     * @return identified element container by path containing element titles divided by slashes;
     *         empty path identifies root element container (uses database from current context)
     */
    public ElementContainer getContainerByPath(final String path) {
        // Resolution starts at the database, not at this container. Each slash-separated segment
        // must equal a child title exactly, or IllegalArgumentException is thrown; "A/B" goes from
        // the database to child A, then to its child B. String.split drops trailing empty
        // segments, so "A/" resolves like "A". A leading or doubled slash yields an empty segment
        // that must match an empty title.
        ElementContainer database = getDatabase();
        if (!path.isEmpty()) {
            final String[] names = path.split("/");
            for (final String name : names) {
                final ElementContainer container = database.getChild(name);
                if (container == null) {
                    throw new IllegalArgumentException(String.format("Container %s does not contain element %s",
                            database, name));
                }
                database = container;
            }
        }
        return database;
    }

    public Element findElementByTitle(String title) {
        // Direct children are checked before any deeper level. Each child's subtree is then
        // searched depth-first in child order, and the first match wins.
        Element element = getChild(title);
        if (element != null) {
            return element;
        }
        for (Element child : getChildren()) {
            element = child.findElementByTitle(title);
            if (element != null) {
                return element;
            }
        }
        return null;
    }

    public Date getCreated() {
        return created;
    }

    public int countDescendants(final boolean singleLevel) {
        return countElements(this, singleLevel);
    }

    public List<Element> listAllDescendants(final boolean singleLevel) {
        return listDescendants(this, singleLevel);
    }

    public int countAllItems(final boolean singleLevel) {
        return countItems(this, singleLevel);
    }

    public Element getChildById(final long id, final Class<? extends Element> classType) {
        if (children != null) {
            for (final Element element : children) {
                if (element.getId() == id && classType.isInstance(element)) {
                    return element;
                }
            }
        }
        return null;
    }

    public <T extends Element> T getChildByTitle(final String title, final Class<T> classType) {
        if (children != null) {
            for (final Element element : children) {
                if (title != null && title.equals(element.getTitle()) && classType.isInstance(element)) {
                    return classType.cast(element);
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        final ElementContainer other = (ElementContainer) obj;
        // Two containers are equal only when they share a class and the same non-zero id. Unsaved
        // containers with id 0 equal only themselves, through the identity check.
        return id == other.id && id != 0 && other.id != 0;
    }

    public void setDates(final java.util.Date created, final java.util.Date loaded) {
        this.created = created;
        this.loaded = loaded;
    }

    public List<Item> getItems(final boolean withSubfolders) {
        // withSubfolders is passed as the singleLevel flag, so true drops invalid elements and
        // their subtrees. Recursion into subfolders happens in both cases.
        return listItems(this, withSubfolders);
    }

    public Element getChild(final String title) {
        if (children != null) {
            for (final Element element : children) {
                if (title != null && title.equals(element.getTitle())) {
                    return element;
                }
            }
        }
        return null;
    }

    public List<Element> getChildren() {
        // Returns an immutable empty list when no child was ever added, so callers must not add
        // through it.
        return children != null ? children : Collections.<Element>emptyList();
    }

    public abstract ElementContainer getParent();

    public abstract ElementNode toRecord();

    public Database getDatabase() {
        if (this instanceof Element) {
            return ((Element) this).getDatabase();
        } else if (this instanceof Database) {
            return (Database) this;
        }
        throw new IllegalStateException("Unsupported element container type: " + getClass());
    }

    public long getId() {
        return id;
    }

    @Override
    public UUID getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int the way Long.hashCode does. The hash changes once the id
        // is assigned, so a container should not sit in a hash-based collection across that
        // change.
        result = prime * result + (int) (id ^ id >>> 32);
        return result;
    }

    public void addChild(final Element element) {
        // The list is created for the first child, sized for one element.
        if (children == null) {
            children = new ArrayList<>(1);
        }
        // Neither duplicates nor a previous parent are checked. An element moved here stays in its
        // old parent's list unless it was removed there first.
        children.add(element);
        element.setParent(this);
    }

    public void removeChild(final Element element) {
        if (children != null) {
            // List removal uses equals, that is, the id when it is non-zero. The element's parent
            // and database are cleared even when it was not in the list.
            children.remove(element);
            element.setParent((ElementContainer) null);
        }
    }

    public java.util.Date getLoaded() {
        return loaded;
    }

    public int getChildCount() {
        if (children != null) {
            return children.size();
        }
        return 0;
    }

    public void regenerateUuid() {
        this.uuid = UUID.randomUUID();
    }

    /**
     * Removes all direct children in that container.
     */
    public void removeChildren() {
        if (children != null) {
            // Iterates over a copy because removeChild modifies the children list, which would
            // otherwise break the iteration.
            for (final Element element : new ArrayList<>(children)) {
                removeChild(element);
            }
        }
    }

    public String toString() {
        return String.valueOf(id);
    }

    public Element getChildByUuid(final UUID uuid) {
        if (children != null && uuid != null) {
            for (final Element child : children) {
                if (child.getUuid().equals(uuid)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Finds and returns element by UUID globally = searches recursively in children of this and of all
     * children elements.
     */
    public Element findByUuid(final UUID uuid) {
        // Like findElementByTitle, this checks direct children first and then descends
        // depth-first.
        Element element = getChildByUuid(uuid);
        if (element != null) {
            return element;
        }
        for (Element child : getChildren()) {
            element = child.findByUuid(uuid);
            if (element != null) {
                return element;
            }
        }
        return null;
    }

    public Element getChildById(long id) {
        if (children != null) {
            for (final Element element : children) {
                if (element.getId() == id) {
                    return element;
                }
            }
        }
        return null;
    }

    public ElementContainer(final UUID uuid) {
        Preconditions2.checkNotNull(uuid);
        this.uuid = uuid;
        // A container built from an existing uuid is treated as loaded, so created stays null.
        this.loaded = new Date();
    }

    public <T extends Element> T getChildByUuid(final UUID uuid, final Class<T> classType) {
        if (children != null && uuid != null) {
            for (final Element element : children) {
                if (element.getUuid().equals(uuid) && classType.isInstance(element)) {
                    return classType.cast(element);
                }
            }
        }
        return null;
    }

    /**
     * Creates the record node of the given container: an element record, or the root record of a database.
     */
    public static ElementNode createRecord(final ElementContainer node, final UserDatabase user,
            final boolean withChildren, final QuestionTemplate.Activation activateForQuestion) {
        // Elements produce their own record, with withChildren passed on as the withParents flag.
        // A database yields its root record.
        if (node instanceof Element) {
            return (ElementNode)((Element) node).createRecord(user,
                    withChildren, activateForQuestion);
        } else if (node instanceof Database) {
            // handle root container
            return ((Database) node).toRecord();
        }
        throw new IllegalArgumentException(
                "Unsupported element container type: " + node.getClass());
    }
}
