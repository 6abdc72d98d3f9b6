/*
 * Converts values to strings and back in three encodings, and each reader matches only its own
 * writer. Objects use Java serialization as Base64 without line breaks, long arrays use
 * comma-separated decimals, and boolean arrays use one '0' or '1' per value. The last four methods
 * turn resource ids into pixel sizes and colours, and convert between dp and px using the
 * context's display metrics.
 */
package cz.mivonex.memo;

import android.content.Context;
import android.util.Base64;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns the state of screens into preference strings and back, and converts screen units.
 */
public final class Serializer2 {

    private Serializer2() {
    }

    /**
     * Returns null for null.
     */
    public static String serialize(Serializable value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream's buffered output into bytes; reading the bytes
            // before this could return incomplete data.
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalStateException("Value cannot be serialized: " + value, e);
        }
    }

    /**
     * Returns null for null or an empty string.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(String value) {
        // An empty string is treated like null, so a missing stored value comes back as null
        // instead of failing to parse.
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                return (T) in.readObject();
            } finally {
                // The finally block closes the stream whether readObject returns or throws.
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Value cannot be deserialized: " + value, e);
        }
    }

    public static long[] deserializeLongArray(String value) {
        // Uses the Java serialization form, not the comma form of deserializeLongs, and maps null
        // or empty input to an empty array.
        long[] array = deserialize(value);
        return array == null ? new long[0] : array;
    }

    /**
     * Writes decimals joined by commas, e.g. {3, -1, 42} gives "3,-1,42". Both null and an empty
     * array give "", which deserializeLongs reads back as an empty array.
     */
    public static String serializeLongs(long[] values) {
        StringBuilder text = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    text.append(',');
                }
                text.append(values[i]);
            }
        }
        return text.toString();
    }

    public static long[] deserializeLongs(String value) {
        if (value == null || value.isEmpty()) {
            return new long[0];
        }
        // Every part must parse as a long, otherwise Long.parseLong throws NumberFormatException.
        String[] parts = value.split(",");
        long[] values = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Long.parseLong(parts[i]);
        }
        return values;
    }

    /**
     * Writes one character per value, e.g. {true, false, true} gives "101"; null stays null.
     */
    public static String serializeBooleans(boolean[] values) {
        if (values == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(values.length);
        for (boolean value : values) {
            text.append(value ? '1' : '0');
        }
        return text.toString();
    }

    public static boolean[] deserializeBooleans(String value) {
        if (value == null) {
            return null;
        }
        boolean[] values = new boolean[value.length()];
        for (int i = 0; i < values.length; i++) {
            // Any character other than '1' reads as false, and the array length equals the string
            // length.
            values[i] = value.charAt(i) == '1';
        }
        return values;
    }

    public static int resolveDimen(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int resolveColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Converts dp to pixels and rounds, e.g. 16dp at density 2.0 gives 32.
     */
    public static int toPixels(Context context, float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()));
    }

    /**
     * Converts pixels to dp by dividing by the density and rounding, e.g. 45px at density 1.5
     * gives 30.
     */
    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
