/*
 * Serializable tree node that copies an element's identity, title, validity, timestamps and id at
 * construction. Child nodes are added later through addChild. Custom writeObject and readObject
 * methods handle the fields in one fixed sequence, and the two must stay in step. Subclasses
 * report which element class they stand for.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Element;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public abstract class ElementTreeNode implements Serializable {

    public static final long serialVersionUID = 1L;

    public UUID uuid;

    public String title;

    public List<ElementTreeNode> children;

    public boolean valid;

    public Date created;

    public Date changed;

    public Date loaded;

    public Integer superMemoId;

    /**
     * children is left null here and is created only when addChild first runs.
     */
    public ElementTreeNode(Element element) {
        this.uuid = element.getUuid();
        this.title = element.getRawTitle();
        this.valid = element.isValid();
        this.created = element.getCreated();
        this.changed = element.getChanged();
        this.loaded = element.getLoaded();
        this.superMemoId = element.getSuperMemoId();
    }

    /**
     * Writes the fields in one fixed sequence with children last. readObject reads them back in
     * the same sequence, so any field added here must also be added there at the same position.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(uuid);
        out.writeObject(title);
        out.writeBoolean(valid);
        out.writeObject(created);
        out.writeObject(changed);
        out.writeObject(loaded);
        out.writeObject(superMemoId);
        out.writeObject(children);
    }

    /**
     * Casts follow the write sequence, and a stream written in any other sequence fails with
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        uuid = (UUID) in.readObject();
        title = (String) in.readObject();
        valid = in.readBoolean();
        created = (Date) in.readObject();
        changed = (Date) in.readObject();
        loaded = (Date) in.readObject();
        superMemoId = (Integer) in.readObject();
        children = (List<ElementTreeNode>) in.readObject();
    }

    @Override
    public String toString() {
        return String.format("%s: %s", uuid, title);
    }

    public Date getCreated() {
        return created;
    }

    public Integer getSuperMemoId() {
        return superMemoId;
    }

    public Date getChanged() {
        return changed;
    }

    public Date getLoaded() {
        return loaded;
    }

    public String getTitle() {
        return title;
    }

    public boolean isValid() {
        return valid;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Replaces only this node's uuid. Children keep theirs.
     */
    public void regenerateUuid() {
        uuid = UUID.randomUUID();
    }

    public abstract Class<?> getElementClass();

    /**
     * When no child has been added this returns an immutable empty list, so new children must go
     * through addChild, never through the returned list.
     */
    public List<ElementTreeNode> getChildren() {
        return children == null ? Collections.<ElementTreeNode>emptyList() : children;
    }

    public void addChild(ElementTreeNode child) {
        if (children == null) {
            children = new ArrayList<>(1);
        }
        children.add(child);
    }

    public int countDescendants() {
        return countNodes(this);
    }

    /**
     * Counts every node below the given one, excluding the node itself. For example, a root with
     * two children, one of which has a child, gives 2 + 1 = 3.
     */
    public static int countNodes(ElementTreeNode node) {
        int count = 0;
        for (ElementTreeNode child : node.getChildren()) {
            count++;
            count += countNodes(child);
        }
        return count;
    }

}
