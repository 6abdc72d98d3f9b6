/*
 * Keeps, for each element container that has children, the set of its children's ids, held only as
 * a byte array written and read by ChildrenCodec. buildFrom replaces the whole encoding from a
 * list of containers. updateContainer and removeContainer decode it, change one entry and encode
 * it again. getChildIds and remapIds pass the bytes straight to the codec. Containers without
 * children are never stored, and an id with no entry reads as an empty set.
 */
package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.ChildrenCodec;
import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ClassLevels(insertLevel = 1, updateLevel = 1)
public class DatabaseTreeStructure {

    // container id -> ids of its children, stored in encoded form
    public byte[] encodedChildren = new byte[0];

    /**
     * Rebuilds from scratch and discards the previous encoding. If two containers share an id the
     * later one wins, and repeated child ids collapse into one entry in the set.
     */
    public void buildFrom(List<ElementContainer> containers) {
        Map<Long, Set<Long>> children = new HashMap<Long, Set<Long>>();

        for (ElementContainer container : containers) {
            // Skipping childless containers matches updateContainer, which removes an entry once
            // its count drops to zero.
            if (container.getChildCount() > 0) {
                List<Element> subs = container.getChildren();
                Set<Long> childIds = new HashSet<Long>(subs.size());
                for (Element child : subs) {
                    childIds.add(child.getId());
                }
                children.put(container.getId(), childIds);
            }
        }
        encodedChildren = ChildrenCodec.encode(children);
    }

    public Map<Long, Set<Long>> decodeChildren() {
        return ChildrenCodec.decode(encodedChildren);
    }

    /**
     * The field is not reassigned here, so any remapping must happen inside the existing array.
     */
    public void remapIds(Map<Long, Long> ids) {
        ChildrenCodec.remapIds(encodedChildren, ids);
    }

    /**
     * Decodes and re-encodes the whole structure even when the container has no entry.
     */
    public void removeContainer(ElementContainer container) {
        Preconditions2.checkNotNull(container);
        Map<Long, Set<Long>> decoded = decodeChildren();
        decoded.remove(container.getId());
        encodedChildren = ChildrenCodec.encode(decoded);
    }

    public void updateContainer(ElementContainer container) {
        Preconditions2.checkNotNull(container);
        Map<Long, Set<Long>> decoded = decodeChildren();
        if (container.getChildCount() == 0) {
            decoded.remove(container.getId());
        } else {
            List<Element> subs = container.getChildren();
            Set<Long> childIds = new HashSet<Long>(subs.size());
            for (Element child : subs) {
                childIds.add(child.getId());
            }
            decoded.put(container.getId(), childIds);
        }
        encodedChildren = ChildrenCodec.encode(decoded);
    }

    public Set<Long> getChildIds(long id) {
        Set<Long> result = ChildrenCodec.getChildIds(encodedChildren, id);
        // Collections.emptySet is immutable, so callers must not add to the result.
        return result != null ? result : Collections.<Long> emptySet();
    }

    @Override
    public String toString() {
        return String.format("DatabaseTreeStructure [length=%s]",
                encodedChildren.length);
    }

}
