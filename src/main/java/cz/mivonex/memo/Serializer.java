package cz.mivonex.memo;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns serializable objects into preference strings (Java serialization in Base64) and back.
 */
public final class Serializer {

    private Serializer() {
    }

    /**
     * Null stays null.
     */
    public static String serialize(Serializable value) {
        if (value == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream flushes its buffer into bytes, which is why toByteArray is read only
        // after this block.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Serialization failed for: " + value, e);
        }
        // NO_WRAP keeps the text on one line; deserialize must decode with the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * A text that is not a serialized object, or names a class that no longer exists, throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deserialize(String text) {
        if (text == null) {
            return null;
        }
        // RuntimeException is caught too, so bad Base64 also ends as IllegalArgumentException. An
        // empty text is not null and throws, because it has no stream header.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            // The cast is unchecked: a stored object of another type fails with ClassCastException
            // where the caller uses it.
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            throw new IllegalArgumentException("Deserialization failed", e);
        }
    }
}
