package cz.mivonex.memo;

import com.db4o.internal.handlers.ByteArrayRepresentableTypeHandler;

import java.nio.ByteBuffer;
import java.nio.LongBuffer;
import java.util.UUID;

/**
 * Type handler storing UUIDs as 16-byte arrays made of their two long halves.
 */
public class UuidTypeHandler extends ByteArrayRepresentableTypeHandler<UUID> {

    /**
     * Uses UUID.compareTo, which compares the two halves as signed longs.
     */
    @Override
    public int compare(UUID uuidOne, UUID uuidTwo) {
        return uuidOne.compareTo(uuidTwo);
    }

    @Override
    public byte[] toByteArray(UUID uuid) {
        // write the UUID's two halves as longs into a 16-byte array
        byte[] newMagicPattern = new byte[16];
        // ByteBuffer is big-endian by default, so bytes 0 to 7 hold the most significant half and
        // bytes 8 to 15 the least significant half.
        LongBuffer longBuffer = ByteBuffer.wrap(newMagicPattern).asLongBuffer();
        longBuffer.put(new long[]{uuid.getMostSignificantBits(), uuid.getLeastSignificantBits()});

        return newMagicPattern;
    }

    @Override
    public UUID fromByteArray(byte[] bytes) {
        // read uuid as array of longs
        LongBuffer longBuffer = ByteBuffer.wrap(bytes).asLongBuffer();

        // Absolute reads from index 0 and 1. The input needs at least 16 bytes, and anything
        // beyond them is ignored.
        long high = longBuffer.get(0);
        long low = longBuffer.get(1);
        return new UUID(high, low);
    }

}
