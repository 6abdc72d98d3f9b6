/*
 * Maps the two element kinds to their text forms, Topic and Item, and back. Lookups differ on
 * unknown text: convert returns null, while fromValue and its alias parseValue throw
 * JiBXException, and toValue and toValueString turn null into null.
 */
package cz.mivonex.memo;

import org.jibx.runtime.JiBXException;

public enum ElementType2 {

    TOPIC("Topic"),

    ITEM("Item");

    /**
     * Exact text used in both directions of the mapping.
     */
    public final String value;

    ElementType2(String value) {
        this.value = value;
    }

    public static ElementType2 convert(String value) {
        // Exact, case-sensitive match; a null input matches nothing and so also returns null.
        for (ElementType2 item : values()) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null value gives null; an unknown value throws JiBXException. Matching is case-sensitive.
     */
    public static ElementType2 fromValue(String v) throws JiBXException {
        if (v == null) {
            return null;
        }
        ElementType2[] items = ElementType2.values();
        // Scans from last to first; since the two values differ, the order does not change the
        // result.
        for (int i = items.length; --i >= 0; ) {
            if (v.equals(items[i].getValue())) {
                return items[i];
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append("No match found for value '");
        sb.append(v);
        sb.append("' in enum class cz.mivonex.memo.schema.supermemo.ElementType");
        throw new JiBXException(sb.toString());
    }

    public static ElementType2 parseValue(String v)
            throws JiBXException {
        return fromValue(v);
    }

    public static String toValue(ElementType2 i) {
        if (i == null) {
            return null;
        }
        return i.getValue();
    }

    public static String toValueString(ElementType2 obj) {
        return toValue(obj);
    }

}
