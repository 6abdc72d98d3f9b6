package cz.mivonex.memo;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Encodes container id → child ids as bytes: for each container its id (8 bytes), the number of children
 * (4 bytes) and the child ids (8 bytes each). Ids have a fixed width, so they can be rewritten in place.
 */
public final class ChildrenCodec {

    private ChildrenCodec() {
    }

    public static byte[] encode(Map<Long, Set<Long>> children) {
        int size = 0;
        for (Set<Long> ids : children.values()) {
            // Each container takes 12 bytes (8 for the id, 4 for the count) plus 8 per child; two
            // children take 28 bytes.
            size += 12 + 8 * ids.size();
        }
        ByteBuffer buffer = ByteBuffer.allocate(size);
        for (Map.Entry<Long, Set<Long>> entry : children.entrySet()) {
            buffer.putLong(entry.getKey());
            buffer.putInt(entry.getValue().size());
            for (Long id : entry.getValue()) {
                buffer.putLong(id);
            }
        }
        // The buffer is sized exactly, so the whole backing array is the encoding.
        return buffer.array();
    }

    public static Map<Long, Set<Long>> decode(byte[] encoded) {
        Map<Long, Set<Long>> result = new HashMap<>();
        ByteBuffer buffer = ByteBuffer.wrap(encoded);
        // A truncated record throws BufferUnderflowException instead of ending the loop.
        while (buffer.remaining() > 0) {
            long containerId = buffer.getLong();
            int count = buffer.getInt();
            Set<Long> ids = new HashSet<>(count);
            for (int i = 0; i < count; i++) {
                ids.add(buffer.getLong());
            }
            // A repeated container id keeps only its last set.
            result.put(containerId, ids);
        }
        return result;
    }

    /**
     * The child ids of the container, or null if it has no entry.
     */
    public static Set<Long> getChildIds(byte[] encoded, long containerId) {
        ByteBuffer buffer = ByteBuffer.wrap(encoded);
        while (buffer.remaining() > 0) {
            long id = buffer.getLong();
            int count = buffer.getInt();
            if (id == containerId) {
                Set<Long> ids = new HashSet<>(count);
                for (int i = 0; i < count; i++) {
                    ids.add(buffer.getLong());
                }
                return ids;
            }
            // Skips this container's child ids, 8 bytes each, without reading them.
            buffer.position(buffer.position() + 8 * count);
        }
        return null;
    }

    /**
     * Replaces, in place, every container and child id that the map has a new id for.
     */
    public static void remapIds(byte[] encoded, Map<Long, Long> ids) {
        ByteBuffer buffer = ByteBuffer.wrap(encoded);
        while (buffer.remaining() > 0) {
            remapAt(buffer, ids);
            int count = buffer.getInt();
            for (int i = 0; i < count; i++) {
                remapAt(buffer, ids);
            }
        }
    }

    private static void remapAt(ByteBuffer buffer, Map<Long, Long> ids) {
        int position = buffer.position();
        // The relative read moves past the id, and the absolute write puts the new id over it
        // without moving the position. Counts are never changed, so the layout stays valid.
        Long newId = ids.get(buffer.getLong());
        if (newId != null) {
            buffer.putLong(position, newId);
        }
    }
}
