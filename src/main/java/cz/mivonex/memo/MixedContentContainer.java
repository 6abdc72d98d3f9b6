/*
 * Tree that, besides the hierarchy kept by HierarchicalTree, holds a list of named content items.
 * It offers flat listings that put those items first, followed by their contents, by the tree's
 * flattened elements, or by its nodes. Constructors take either a root or a root path, and either
 * a list or a single item.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class MixedContentContainer<E, R>
		extends HierarchicalTree<E, R> {

	public static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list so setSingleItem can clear it; setItems replaces it with the
	 * caller's list by reference.
	 */
	public List<NamedContent<? extends E>> items = new ArrayList<NamedContent<? extends E>>();

	public MixedContentContainer(R root, List<NamedContent<? extends E>> items) {
		this(root, false, items);
	}

	public MixedContentContainer(R root, NamedContent<? extends E> group) {
		this(root, false, group);
	}

	public MixedContentContainer(R root, boolean addContentToRoot,
								 List<NamedContent<? extends E>> items) {
		super(root, addContentToRoot);
		this.setItems(items);
	}

	public MixedContentContainer(R root, boolean addContentToRoot,
								 NamedContent<? extends E> group) {
		super(root, addContentToRoot);
		this.setSingleItem(group);
	}

	public MixedContentContainer(List<R> rootPath,
								 List<NamedContent<? extends E>> items) {
		super(rootPath);
		this.setItems(items);
	}

	public MixedContentContainer(List<R> rootPath,
								 NamedContent<? extends E> group) {
		super(rootPath);
		this.setSingleItem(group);
	}

	public final List<NamedContent<? extends E>> getItems() {
		return items;
	}

	/**
	 * Returns all items first, then each item's content in item order, in one new linked list.
	 */
	public final List<Object> flattenContent() {
		List<Object> result = new LinkedList<Object>();
		result.addAll(getItems());
		for (NamedContent<? extends E> item : getItems()) {
			result.addAll(item.getContent());
		}
		return result;
	}

	public final List<Object> getItemsAndFlattened() {
		List<Object> result = new LinkedList<Object>();
		result.addAll(getItems());
		result.addAll(flatten());
		return result;
	}

	public final List<Object> getItemsAndNodes() {
		List<Object> result = new LinkedList<Object>();
		result.addAll(getItems());
		result.addAll(getNodes());
		return result;
	}

	public final void setItems(List<NamedContent<? extends E>> items) {
		this.items = items;
	}

	/**
	 * Clears the current list in place, which also empties any list earlier passed to setItems; a
	 * null item leaves the list empty.
	 */
	public final void setSingleItem(NamedContent<? extends E> item) {
		items.clear();
		if (item != null) {
			items.add(item);
		}
	}
}
