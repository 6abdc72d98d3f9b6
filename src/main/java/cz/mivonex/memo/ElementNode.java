/*
 * Base tree node for databases and their titled elements: each node holds an id, a UUID, creation
 * and load dates, and a list of TitledElement children that are themselves nodes. Static helpers
 * walk the tree depth first to collect, count or search descendants, with a valid flag that
 * filters out children whose isValid is false. Collecting and counting skip an invalid child's
 * whole subtree, while the has-searches still look inside it. Equality and hashing rely on the
 * runtime class and id alone.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Entity which can have items and sections as children.
 */
public abstract class ElementNode implements Nameable, Describable, Serializable {

   public static final long serialVersionUID = 1L;

   public final long id;
   public final UUID uuid;
   public final Date created;
   public final Date loaded;
   /**
    * Null until initChildren runs; addChild, removeChild, clearChildren, hasAnyChild(true) and the
    * recursive walks dereference it directly, while hasChildren, getChild and hasAnyChild(false)
    * accept null.
    */
   public List<TitledElement> children;

   public ElementNode(long id, UUID uuid, Date created, Date loaded) {
      // The UUID is required; created and loaded may be null, see getCreationDate.
      Preconditions.checkNotNull(uuid);
      this.id = id;
      this.uuid = uuid;
      this.created = created;
      this.loaded = loaded;
   }

   /**
    * Duplicate ids collapse into one entry, so the set can be smaller than the input.
    */
   public static Set<Long> collectIds(Collection<? extends ElementNode> elementNodes) {
      Set<Long> result = new HashSet<>();
      for (ElementNode elementNode : elementNodes) {
         result.add(elementNode.getId());
      }
      return result;
   }


   /**
    * Hook for subclasses, does nothing by default.
    */
   public void onAttached(ElementNode parent) {
   }

   public Date getCreationDate() {
      // Falls back to the load time when no creation date was recorded; both null gives null.
      return created == null ? loaded : created;
   }

   public void initChildren(int capacity) {
      this.children = new ArrayList<>(capacity);
   }

   public void clearChildren() {
      children.clear();
   }

   public List<TitledElement> getAllChildren() {
      return getDescendants(false);
   }

   public Date getCreated() {
      return created;
   }

   public int countAllChildren(boolean valid) {
      return countDescendants(this, valid);
   }

   public List<TitledElement> getDescendants(boolean valid) {
      return collectDescendants(this, valid);
   }

   public int countItems(boolean valid) {
      // A null status array counts every ItemRecord regardless of status.
      return countWithStatusOf(this, null, valid);
   }

   public void addChild(TitledElement child) {
      children.add(child);
      // Keeps the parent back-reference in step with the list; removeChild clears it again.
      child.setParent(this);
   }

   public boolean hasAnyChild(boolean valid) {
      if (valid) {
         for (TitledElement child : getChildren()) {
            if (child.isValid()) {
               return true;
            }
         }
         return false;
      } else {
         return children != null && !children.isEmpty();
      }
   }

   public void removeChild(TitledElement child) {
      children.remove(child);
      child.setParent(null);
   }

   public boolean containsSection(boolean valid) {
      // Searches for a SyncRecord descendant, applying valid only to the matching element itself.
      return hasDescendantOfClass(this, SyncRecord.class, valid);
   }

   public boolean containsItem(boolean valid) {
      return hasDescendantOfClass(this, ItemRecord.class, valid);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (getClass() != obj.getClass()) {
         return false;
      }
      ElementNode other = (ElementNode) obj;
      // Within one class only the id decides equality, so two nodes with different UUIDs but the
      // same id are equal.
      if (id != other.id) {
         return false;
      }
      return true;
   }

   public TitledElement getChild(String title) {
      if (children != null) {
         for (TitledElement child : children) {
            // Returns the first child with an equal title; a null title never matches.
            if (title != null && title.equals(child.getTitle())) {
               return child;
            }
         }
      }
      return null;
   }

   public List<TitledElement> getChildren() {
      return children;
   }

   public LessonDatabase getDatabase() {
      // Climbs parent links until it reaches a LessonDatabase; an element whose chain ends without
      // a parent yields null.
      if (this instanceof TitledElement) {
         ElementNode parent = ((TitledElement) this).getParent();
         return parent != null ? parent.getDatabase() : null;
      } else if (this instanceof LessonDatabase) {
         return (LessonDatabase) this;
      } else {
         throw new IllegalStateException("Unsupported element container type: " + getClass());
      }
   }

   @Override
   public long getId() {
      return id;
   }

   public UUID getUuid() {
      return uuid;
   }

   public boolean hasChildren() {
      return children != null && !children.isEmpty();
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Folds the 64-bit id into an int: id 5 gives 31 + 5 = 36; id 2^32 gives 31 + 1 = 32.
      result = prime * result + (int) (id ^ (id >>> 32));
      return result;
   }

   public Date getLoaded() {
      return loaded;
   }

   public static boolean hasVisibleDescendantOf(ElementNode owner, boolean visible, boolean valid) {
      for (TitledElement child : owner.getChildren()) {
         // An invalid child cannot match, but the search still descends into it, so a valid
         // matching grandchild under it counts.
         if ((!valid || child.isValid()) && child.isVisible() == visible) {
            return true;
         }
         if (hasVisibleDescendantOf(child, visible, valid)) {
            return true;
         }
      }
      return false;
   }

   public static List<TitledElement> collectDescendants(ElementNode owner, boolean valid) {
      // Pre-order: a child is added before its own descendants; with valid set, an invalid child
      // and everything below it are left out.
      final List<TitledElement> result = new LinkedList<>();
      for (TitledElement child : owner.getChildren()) {
         if (valid && !child.isValid()) {
            continue;
         }
         result.add(child);
         result.addAll(collectDescendants(child, valid));
      }
      return result;
   }

   /**
    * @return whether some descendant is visible / invisible
    */
   public boolean hasVisibleDescendant(boolean visible, boolean valid) {
      return hasVisibleDescendantOf(this, visible, valid);
   }

   public static boolean hasDescendantOfClass(ElementNode parent, Class<? extends TitledElement> elementClass, boolean valid) {
      for (TitledElement child : parent.getChildren()) {
         if ((!valid || child.isValid()) && elementClass.isInstance(child)) {
            return true;
         }
         if (hasDescendantOfClass(child, elementClass, valid)) {
            return true;
         }
      }
      return false;
   }

   /**
    * @return whether some descendant has such status
    */
   public boolean hasDescendantWithStatus(ItemStatus[] statuses, boolean valid) {
      return hasDescendantWithStatusOf(this, statuses, valid);
   }

   public static boolean hasDescendantWithStatusOf(ElementNode parent, ItemStatus[] statuses, boolean valid) {
      for (TitledElement child : parent.getChildren()) {
         if ((!valid || child.isValid()) && child instanceof ItemRecord
               && ArrayUtils2.contains(statuses, ((ItemRecord) child).getStatus())) {
            return true;
         }
         if (hasDescendantWithStatusOf(child, statuses, valid)) {
            return true;
         }
      }
      return false;
   }

   public int countWithStatus(ItemStatus[] status, boolean valid) {
      return countWithStatusOf(this, status, valid);
   }

   public static int countWithStatusOf(ElementNode parent, ItemStatus[] status, boolean valid) {
      int result = 0;
      for (TitledElement child : parent.getChildren()) {
         // Skipping here also skips recursion, so items under an invalid child are not counted.
         if (valid && !child.isValid()) {
            continue;
         }
         // Example: a non-item child holding two items, one with a listed status, counts 1; with
         // status null it counts 2, and the non-item child itself never counts.
         if (child instanceof ItemRecord && (status == null || ArrayUtils2.contains(status, ((ItemRecord) child).getStatus()))) {
            result++;
         }
         result += countWithStatusOf(child, status, valid);
      }
      return result;
   }

   public static int countDescendants(ElementNode parent, boolean valid) {
      int result = 0;
      for (TitledElement child : parent.getChildren()) {
         if (valid && !child.isValid()) {
            continue;
         }
         // Counts every element, items and containers alike, but not the starting node.
         result++;
         result += countDescendants(child, valid);
      }
      return result;
   }

}
