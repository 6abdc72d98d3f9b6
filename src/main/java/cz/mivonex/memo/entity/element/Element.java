/*
 * Base of the titled tree nodes that sit inside a container, holding title, validity, change date,
 * an optional superMemoId and links to parent and database. Attaching goes through the parent's
 * addChild, which calls setParent, and setParent copies the parent's database into this element.
 * The title and validity setters stamp the change date only when the value really changes, which
 * marks the element dirty. Static helpers walk parent links upward until they reach a container
 * that is not an Element. createRecords turns elements into records and can link them into one
 * shared tree of parent records.
 */
package cz.mivonex.memo.entity.element;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.ElementNode;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.QuestionTemplate;
import cz.mivonex.memo.TextUtils;
import cz.mivonex.memo.TitledElement;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Can be part of element container.
 */
@ClassLevels(updateLevel = 1, insertLevel = 1)
public abstract class Element extends ElementContainer implements Entity, Comparable<Element> {

    public String title;
    public boolean valid;
    public Date changed;
    public Integer superMemoId;
    public ElementContainer parent;
    public Database database;

    public Element() {
        super();
    }

    /**
     * Recursively test whether the element has given ancestor (parent, grandparent, ...).
     */
    public static boolean hasAncestor(Element element, ElementContainer ancestor) {
        // Only Element parents are followed and matched. Once the chain reaches a non-Element
        // container such as the database, the result is false, so passing the database as ancestor
        // never yields true.
        final ElementContainer elementParent = element.getParent();
        if (!(elementParent instanceof Element)) return false;
        if (elementParent == ancestor) return true;
        return hasAncestor((Element) elementParent, ancestor);
    }

    /**
     * @return number of element ancestors (0 means no parent element)
     */
    public static int countAncestors(Element element) {
        // Counts Element links only: an element placed directly in a non-Element container gets 0,
        // and its child gets 1.
        int count = 0;
        ElementContainer parent = element.getParent();
        while (parent != null && parent instanceof Element) {
            count++;
            parent = parent.getParent();
        }
        return count;
    }

    public static Element getOutermostElement(final Element element) {
        // Unlike getTopElement, this returns null rather than the element itself when the parent
        // is not an Element. For A inside B inside the database, it returns B.
        Element outermost = null;
        ElementContainer parent = element.getParent();
        while (parent instanceof Element) {
            outermost = (Element) parent;
            parent = parent.getParent();
        }
        return outermost;
    }

    public String getLabel() {
        return String.format("%s: %s", getId(), getSingleLineTitle());
    }

    public void setValid(boolean valid) {
        // Returning early leaves the change date untouched when the flag is set to its current
        // value.
        if (valid == this.valid) {
            return;
        }
        this.valid = valid;
        setChanged();
    }

    public void setTitle(String title) {
        setTitleAt(title, null);
    }

    public void setTitleAt(String title, java.util.Date changed) {
        // The title is trimmed before the comparison, so "  x " against a stored "x" counts as
        // unchanged, and null stays null. The change date is stamped only on a real change, using
        // the current time when no date is given.
        title = title != null ? title.trim() : null;
        if (!TextUtils.equalsSafe(title, this.title)) {
            this.title = title;
            setChangedDate(changed != null ? changed : new Date());
        }
    }

    /**
     * @return last change date, may be {@code null} for new items
     */
    public Date getChanged() {
        return changed;
    }

    @Override
    public Database getDatabase() {
        return database;
    }

    public int getLevel() {
        return countAncestors(this);
    }

    @Override
    public String getName() {
        return getSingleLineTitle();
    }

    @Override
    public ElementContainer getParent() {
        return parent;
    }

    public String getTitle() {
        return title;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isDescendantOf(final ElementContainer ancestor) {
        return hasAncestor(this, ancestor);
    }

    public void setParent(final ElementContainer parent) {
        // Only a different parent triggers an update. The database is taken from the new parent at
        // this moment and cleared on detach. No children list is touched here; addChild and
        // removeChild maintain those.
        if (parent != this.parent) {
            this.parent = parent;
            if (parent != null) {
                this.database = parent.getDatabase();
            } else {
                this.database = null;
            }
        }
    }

    public boolean isDescendantOfAny(Collection<? extends ElementContainer> ancestors) {
        for (ElementContainer ancestor : ancestors) {
            if (isDescendantOf(ancestor)) return true;
        }
        return false;
    }

    /**
     * Sets changed date after data have been modified or created (marks the element as dirty).
     */
    public void setChangedDate(final java.util.Date changed) {
        this.changed = changed;
    }

    /**
     * Sets changed date after data have been modified or created (marks the element as dirty).
     * Uses current time to set the date.
     */
    public void setChanged() {
        setChangedDate(new Date());
    }

    @Override
    public String toString() {
        return String.format("%s: %s", getId(), getTitle());
    }

    public String getSingleLineTitle() {
        // Throws NullPointerException when getTitle returns null; Item overrides getTitle with a
        // text fallback.
        return getTitle().replace('\n', ' ');
    }

    public List<Element> getAncestors() {
        return getAncestorList(this);
    }

    public String getRawTitle() {
        return title;
    }

    public Element getTopElement() {
        // Climbs until the parent is not an Element, so an element directly under the database
        // returns itself.
        Element topElement = this;
        while (true) {
            final ElementContainer parent = topElement.getParent();
            if (parent instanceof Element) {
                topElement = (Element) parent;
            } else {
                return topElement;
            }
        }
    }

    public Integer getSuperMemoId() {
        return superMemoId;
    }

    public ElementContainer getRootContainer() {
        return getTopElement();
    }

    public void clearSuperMemoId() {
        this.superMemoId = null;
    }

    public Element(ElementContainer parent, Integer superMemoId) {
        // The no-argument super constructor gives a random uuid and a creation date of now, which
        // marks a new element.
        super();
        this.valid = true;
        this.superMemoId = superMemoId;
        Preconditions2.checkNotNull(parent);
        // addChild runs before any subclass constructor body. Subclass fields such as Item.data
        // are therefore still null while the parent registers this element and setParent copies
        // the database.
        parent.addChild(this);
    }

    public Element(ElementContainer parent, UUID uuid) {
        // The uuid constructor keeps the given uuid and stamps the loaded date instead of the
        // creation date.
        super(uuid);
        this.valid = true;
        this.superMemoId = null;
        Preconditions2.checkNotNull(parent);
        parent.addChild(this);
    }

    public TitledElement getChanged(final UserDatabase user, final boolean withParents) {
        // Returns the element's own record. With withParents it also builds a node for the parent,
        // sized to the parent's child count, and adds the record to it; a parent is then required.
        TitledElement record = createRecord(user);
        if (withParents) {
            final ElementNode nodeBox = parent.toRecord();
            nodeBox.initChildren(parent.getChildCount());
            nodeBox.addChild(record);
        }
        return record;
    }

    @Override
    public int compareTo(final Element o) {
        // Orders by title ignoring case; both titles must be non-null.
        return getTitle().compareToIgnoreCase(o.getTitle());
    }

    public abstract TitledElement createRecord(final UserDatabase user);

    @Override
    public TitledElement toRecord() {
        return createRecord(null);
    }

    public static List<Element> getAncestorList(final Element element) {
        // Ordered from the direct parent upward, stopping before the first non-Element container.
        final List<Element> elements = new LinkedList<>();
        ElementContainer container = element.getParent();
        while (container != null && container instanceof Element) {
            elements.add((Element) container);
            container = container.getParent();
        }
        return elements;
    }

    public static List<? extends TitledElement> createRecords(Collection<? extends Element> elements) {
        return createRecords(elements, null, false, QuestionTemplate.Activation.NO);
    }

    public static List<? extends TitledElement> createRecords(Collection<? extends Element> elements,
            final UserDatabase user) {
        return createRecords(elements, user, false, QuestionTemplate.Activation.NO);
    }

    public static List<? extends TitledElement> createRecords(Collection<? extends Element> elements,
            final UserDatabase user, final boolean withParents) {
        return createRecords(elements, user, withParents, QuestionTemplate.Activation.NO);
    }

    /**
     * @param user         current user
     * @param withParents  whether to include references to parents to create a tree structure
     * @param activateForQuestion whether to create exact question template
     * @return list of records of the given elements
     */
    public static List<? extends TitledElement> createRecords(Collection<? extends Element> elements,
            final UserDatabase user, final boolean withParents,
            final QuestionTemplate.Activation activateForQuestion) {
        // Null input gives an immutable empty list; otherwise records come back in the order of
        // the input collection.
        if (elements == null) return Collections.emptyList();
        final List<TitledElement> records = new ArrayList<>(elements.size());
        final Map<Long, ElementNode> createdByIdMap = new HashMap<>();
        for (final Element element : elements) {
            // Each record is built without parent linking, and the tree is assembled afterwards so
            // that shared ancestors get a single record. Records are keyed by element id, so a
            // later element with the same id replaces the earlier map entry.
            final TitledElement record = (TitledElement) ElementContainer.createRecord(element, user, false,
                    activateForQuestion);
            createdByIdMap.put(element.getId(), record);
            records.add(record);
            if (withParents) {
                // initialize handler list for Element
                record.initChildren(element.getChildCount());
            }
        }
        if (withParents) {
            // create tree structure before further work to share it
            final Set<Long> itemIds = new HashSet<>();
            // Walks from each element up through its Element ancestors, linking each record into
            // its parent's record. Parent records not in the input are created along the way,
            // including the root container's record. itemIds marks nodes already linked, and
            // reaching one stops the walk because its ancestors are linked too. Example: A and B
            // both sit in folder F under the database. A links A to F and F to the root; B then
            // links to F and stops at F.
            for (final Element element : elements) {
                ElementContainer current = element;
                while (current instanceof Element) {
                    final Element child = (Element) current;
                    if (itemIds.contains(child.getId())) break;
                    final ElementContainer parent = child.getParent();
                    // The child's record is always in the map, either as an input element or as a
                    // parent created in an earlier step.
                    final TitledElement childRecord = (TitledElement) (createdByIdMap.get(child.getId()));
                    ElementNode parentRecord = createdByIdMap.get(parent.getId());
                    if (parentRecord == null) {
                        // create parent if not being directly selected
                        parentRecord = ElementContainer.createRecord(parent, user, false, activateForQuestion);
                        parentRecord.initChildren(parent.getChildCount());
                        createdByIdMap.put(parent.getId(), parentRecord);
                    }
                    parentRecord.addChild(childRecord);
                    itemIds.add(child.getId());
                    current = child.getParent();
                }
            }
        }
        return records;
    }

    public void restoreFields(String title, boolean valid, Date created, Date changed, Date loaded,
            Integer superMemoId) {
        // Order matters here. setTitle and setValid may stamp the change date with the current
        // time, so the stored change date is assigned afterwards to restore it.
        super.setDates(created, loaded);
        setTitle(title);
        setValid(valid);
        this.changed = changed;
        this.superMemoId = superMemoId;
    }

    public TitledElement createRecord(final UserDatabase user, final boolean withParents,
            final QuestionTemplate.Activation activateForQuestion) {
        // Items produce item records with question templates. Folders go through getChanged and
        // ignore the activation. Any other subclass is rejected with IllegalArgumentException.
        if (this instanceof Item) {
            return ((Item) this).createRecord(user, withParents, activateForQuestion);
        }
        if (!(this instanceof Folder)) {
            throw new IllegalArgumentException("Unsupported element container type: " + getClass());
        }
        return ((Folder) this).getChanged(user, withParents);
    }
}
