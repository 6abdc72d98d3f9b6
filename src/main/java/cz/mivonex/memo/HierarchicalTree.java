package cz.mivonex.memo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a hierarchical tree structure.
 *
 * @param <E> type of element
 * @param <R> type of root node
 */
public abstract class HierarchicalTree<E, R> implements Serializable {

	public static final long serialVersionUID = 1L;

	public List<R> nodes;

	/**
	 * Returns the parent of the given element.
	 *
	 * @param e to get parent for
	 * @return parent
	 */
	public abstract Object getParent(E e);

	/**
	 * Returns all children of the given element.
	 *
	 * @param e to get children for
	 * @return child elements
	 */
	public abstract List<? extends E> getChildren(Object e);

	/**
	 * Returns all descendants of the given node.
	 *
	 * @param node to get descendants for
	 * @return descendants
	 */
	public final List<? extends E> collectDescendants(Object node) {
		// Post-order: each child's own descendants come before the child, so for root A with child
		// B and grandchild C the result is [C, B].
		List<E> descendants = new LinkedList<E>();
		for (E d : getChildren(node)) {
			descendants.addAll(collectDescendants(d));
			descendants.add(d);
		}
		return descendants;
	}

	/**
	 * Sets single root element.
	 *
	 * @param root to set
	 */
	public final void setSingleRoot(R root) {
		nodes = new ArrayList<R>(1);
		nodes.add(root);
	}

	public final void setRootChildren(R root) {
		// The cast is unchecked: the children are declared as E but are stored as root nodes of
		// type R, so callers must use a tree where the two types agree.
		nodes = (List<R>) getChildren(root);
	}

	/**
	 * Returns all tree elements in a flat list.
	 *
	 * @return tree nodes
	 */
	public final List<Object> flatten() {
		// Each level-0 node is listed before its descendants, which keep the post-order of
		// collectDescendants.
		List<Object> r = new LinkedList<Object>();
		for (R node : nodes) {
			r.add(node);
			r.addAll(collectDescendants(node));
		}
		return r;
	}

	public final List<R> getNodes() {
		return nodes;
	}

	public final void setNodes(List<R> nodes) {
		this.nodes = nodes;
	}

	/**
	 * Creates an instance for a tree with single root element.
	 *
	 * @param root to set
	 */
	public HierarchicalTree(R root) {
		this(root, false);
	}

	/**
	 * Creates a new instance with given root node.
	 *
	 * @param root           to start tree with
	 * @param onlyChildNodes if just children of given node should belong to nodes on hierarchical level 0, or if the node itself should be put there
	 */
	public HierarchicalTree(R root, boolean onlyChildNodes) {
		// With onlyChildNodes the given root itself never appears in nodes; only its direct
		// children form level 0.
		if (onlyChildNodes) {
			setRootChildren(root);
		} else {
			setSingleRoot(root);
		}
	}

	/**
	 * Creates a new instance with given nodes of the hierarchical level 0.
	 *
	 * @param nodes children of level 0
	 */
	public HierarchicalTree(List<R> nodes) {
		setNodes(nodes);
	}

}
