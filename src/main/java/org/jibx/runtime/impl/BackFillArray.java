package org.jibx.runtime.impl;

/**
 * Back-fill object for array. This implementation of the back-fill reference interface provides back-filling of
 * elements for referendence inside an array.
 *
 */
public class BackFillArray implements BackFillReference
{
    /** Index to use when back-filling array. */
    public int m_index;

    /** Array to back-fill. */
    public Object[] m_array;

    /**
     * Constructor. This caches the array and array index for back-filling.
     *
     * @param index index of entry in array to back-fill
     * @param array object array containing entry
     */
    public BackFillArray(int index, Object[] array) {
        // The index must lie within the array, or backfill throws ArrayIndexOutOfBoundsException.
        m_index = index;
        m_array = array;
    }

    /**
     * Provide back-filled object value. Uses cached index and array references to provide back-filled value.
     *
     * @param value defining object
     */
    @Override
    public void backfill(Object value) {
        // Writes the defined value into the cached slot, replacing whatever it held.
        m_array[m_index] = value;
    }
}
