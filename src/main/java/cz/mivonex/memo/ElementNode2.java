/*
 * Serializable snapshot of an element for binary export: the constructor copies the element's
 * identity, title, validity, timestamps and SuperMemo id, and subclasses name the element class.
 * Nodes form a tree through the children list, which callers fill with addChild. countDescendants
 * walks that tree, and regenerateUuid lets an import treat the node as new.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Element;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * An element of a binary export with its exported children.
 */
public abstract class ElementNode2 implements Serializable {

	public static final long serialVersionUID = 1L;

	public UUID uuid;
	public String title;
	public boolean valid;
	public Date created;
	public Date changed;
	public Date loaded;
	public Integer superMemoId;
	/**
	 * Created once per node and only ever appended to; getChildren hands out this same list.
	 */
	public final List<ElementNode2> children = new ArrayList<ElementNode2>();

	public ElementNode2(Element element) {
		this.uuid = element.getUuid();
		this.title = element.getTitle();
		this.valid = element.isValid();
		this.created = element.getCreated();
		this.changed = element.getChanged();
		this.loaded = element.getLoaded();
		this.superMemoId = element.getSuperMemoId();
	}

	/**
	 * @return the class of the exported element
	 */
	public abstract Class<?> getElementClass();

	/**
	 * Gives the element a new UUID, so it is imported as a new element.
	 */
	public void regenerateUuid() {
		uuid = UUID.randomUUID();
	}

	public int countDescendants() {
		int count = 0;
		for (ElementNode2 child : children) {
			// Each child counts itself plus its own descendants: two leaf children plus one
			// grandchild under the first gives 2 + 1 = 3.
			count += 1 + child.countDescendants();
		}
		return count;
	}

	public void addChild(ElementNode2 child) {
		children.add(child);
	}

	public List<ElementNode2> getChildren() {
		return children;
	}

	public UUID getUuid() {
		return uuid;
	}

	public String getTitle() {
		return title;
	}

	public boolean isValid() {
		return valid;
	}

	public Date getCreated() {
		return created;
	}

	public Date getChanged() {
		return changed;
	}

	public Date getLoaded() {
		return loaded;
	}

	public Integer getSuperMemoId() {
		return superMemoId;
	}
}
