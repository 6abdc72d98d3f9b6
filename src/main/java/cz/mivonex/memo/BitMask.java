/*
 * Treats a mask as a bit field inside an int and finds, in the constructor, how far the field sits
 * above bit 0, so values can be read and written right-aligned; the short and byte overloads widen
 * to int, reuse the int logic and cast the result back.
 */
package cz.mivonex.memo;

/**
 * Reads and writes a masked bit field in int, short and byte values.
 * 
 */
public class BitMask {

    public final int mask;

    public final int shift;

    public BitMask(int mask) {
        this.mask = mask;
        int shift = 0;
        int m = mask;
        // A zero mask has no set bit to find, so the loop is skipped and the shift stays 0.
        if (mask == 0) {

        } else {
            // Counts trailing zero bits, so mask 0xF0 gives shift 4.
            while ((m & 1) == 0) {
                m = m >> 1;
                shift++;
            }
        }
        this.shift = shift;
    }

    public int clear(int value) {
        return value & ~mask;
    }

    public int maskOf(int value) {
        return value & mask;
    }

    public boolean hasAllBits(int value) {
        return (value & this.mask) == this.mask;
    }

    /**
     * With mask 0xF0, value 0x3A5 becomes 0xA0 after masking and 0xA after the shift.
     */
    public int getValue(int value) {
        return maskOf(value) >> shift;
    }

    public boolean isSet(int value) {
        return (value & mask) != 0;
    }

    public int set(int value) {
        return value | mask;
    }

    public short setShort(short value) {
        return (short) set(value);
    }

    public short maskOfShort(short value) {
        return (short) maskOf(value);
    }

    public short getShortValue(short value) {
        return (short) getValue(value);
    }

    public int setBoolean(int value, boolean set) {
        return set ? set(value) : clear(value);
    }

    public short setShort(short value, boolean set) {
        return set ? setShort(value) : clearShort(value);
    }

    public byte clearByte(byte value) {
        return (byte) clear(value);
    }

    public byte setByte(byte value) {
        return (byte) set(value);
    }

    public byte setByte(byte value, boolean set) {
        return set ? setByte(value) : clearByte(value);
    }

    public short clearShort(short value) {
        return (short) clear(value);
    }

    /**
     * Clears the field, then shifts newValue into place and masks it, so extra high bits are
     * dropped: mask 0xF0 with newValue 0x1F stores field value 0xF.
     */
    public int setValue(int value, int newValue) {
        return value & ~mask | (newValue << shift & mask);
    }

    public short setValue(short value, short newValue) {
        return (short) setValue(value, (int) newValue);
    }

}
