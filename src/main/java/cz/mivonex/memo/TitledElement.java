/*
 * Base for named tree elements holding a title, validity, visibility, change date and a parent
 * link. Paths and ancestry are derived by walking parent links upward while each parent is itself
 * a TitledElement. Instances sort by title, and display text exists only for ItemRecord and
 * SyncRecord subclasses.
 */
package cz.mivonex.memo;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public abstract class TitledElement extends ElementNode implements Comparable<TitledElement> {

	public static final String PATH_SEPARATOR = " / ";

	public static final long serialVersionUID = 1L;

	public Boolean visible;

	public String title;

	public boolean valid;

	public Date changed;

	/**
	 * Aktualna uroven elementu v kontejnere.
	 */
	public ElementNode parent;

	/**
	 * valid arrives as a Boolean and is unboxed into the boolean field, so a null throws
	 * NullPointerException; visible stays boxed.
	 */
	public TitledElement(long id, UUID uuid, Date last, Date created, String title, Boolean valid, Boolean visible, Date changed) {
		super(id, uuid, last, created);
		this.title = title;
		this.valid = valid;
		this.visible = visible;
		this.changed = changed;
	}

	/**
	 * Compares parents by identity. The walk returns false at the first null parent or the first
	 * parent that is not a TitledElement, so such a node never counts as an ancestor.
	 */
	public static boolean hasAncestor(TitledElement e, ElementNode parent) {
		ElementNode parentNode = e.getParent();
		if ((parentNode != null) && (parentNode instanceof TitledElement)) {
			if (parentNode == parent) {
				return true;
			}
			return hasAncestor((TitledElement) parentNode, parent);
		}
		return false;
	}

	public boolean hasAnyAncestorIn(List<? extends ElementNode> parents) {
		for (ElementNode parent : parents) {
			if (hasAncestor(parent)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Example: database 'Lang', parents 'A' then 'B', title 'X' gives 'Lang / A / B / X'; with no
	 * titled parents it gives 'Lang / X'.
	 */
	public String getQualifiedName() {
		String path = getPath();
		path = path.isEmpty() ? "" : (PATH_SEPARATOR + path);
		return getDatabase().getName() + path + PATH_SEPARATOR + getTitle();
	}

	/**
	 * Item text has newlines replaced by spaces, and null text becomes empty; any other subclass
	 * throws IllegalStateException.
	 */
	public String getDisplayText() {
		if (this instanceof ItemRecord) {
			return java.util.Objects.toString(((ItemRecord) this).getText(), "").replaceAll("\n", " ");
		} else if (this instanceof SyncRecord) {
			return getTitle();
		} else {
			throw new IllegalStateException(String.format("Unsupported element type %s !", this.getClass()));
		}
	}

	public boolean isActive() {
		return isValid() && isVisible();
	}

	public boolean hasAncestor(ElementNode element) {
		return hasAncestor(this, element);
	}

	public void setParent(ElementNode parent) {
		this.parent = parent;
	}

	public void copyFrom(TitledElement readElement) {
		super.onAttached(readElement);
		this.title = readElement.getTitle();
		this.valid = readElement.isValid();
		this.visible = readElement.isVisible();
		this.changed = readElement.getChanged();
	}

	/**
	 * Same as copyFrom but keeps this element's own title.
	 */
	public void copyStateFrom(TitledElement readElement) {
		super.onAttached(readElement);
		this.valid = readElement.isValid();
		this.visible = readElement.isVisible();
		this.changed = readElement.getChanged();
	}

	@Override
	public String getName() {
		return getTitle();
	}

	public ElementNode getParent() {
		return parent;
	}

	/**
	 * Titles are prepended from the nearest parent upward, so the outermost titled ancestor comes
	 * first; the result is empty when there is no titled parent.
	 */
	public String getPath() {
		StringBuilder path = new StringBuilder();
		ElementNode parent = getParent();
		while ((parent != null) && (parent instanceof TitledElement)) {
			TitledElement parentElement = (TitledElement) parent;
			String name = parentElement.getTitle();

			if (path.length() > 0) {
				path.insert(0, name + PATH_SEPARATOR);
			} else {
				path.insert(0, name);
			}
			parent = parentElement.getParent();
		}
		return path.toString();
	}

	public String getTitle() {
		return title;
	}

	public boolean isValid() {
		return valid;
	}

	/**
	 * Unboxes the Boolean field, so a null visible throws NullPointerException here and in
	 * isActive.
	 */
	public boolean isVisible() {
		return visible;
	}

	@Override
	public String toString() {
		return String.format("%d: %s", getId(), getTitle());
	}

	public Date getChanged() {
		return changed;
	}

	/**
	 * Uses case-sensitive String ordering of titles; a null title on either side throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(TitledElement other) {
		return this.getTitle().compareTo(other.getTitle());
	}
}
