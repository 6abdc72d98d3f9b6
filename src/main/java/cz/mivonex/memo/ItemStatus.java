/*
 * Lifecycle states of a learning item, parsed from their exact constant names and displayed
 * through shared enum labels.
 */
package cz.mivonex.memo;

public enum ItemStatus implements Labeled {

    Suspended, 
    
    WaitForLearning,

    Learning,
    
    Paused,

    Learned,

    Forgotten;

    public static ItemStatus parse(String name) {
        for(ItemStatus a: values()) {
            if(a.name().equals(name)) {
                return a;
            }
        }
        // Matching is exact and case-sensitive; an unknown name, including null, throws instead of
        // falling back to a default.
        throw new IllegalArgumentException("Status " + name + " is not defined");
    }

    public static ItemStatus [] parseAll(final String ... names) {
        ItemStatus[] result = new ItemStatus [names.length];
        int i = 0;
        for(String item: names) {
            // Names are trimmed first, so " Learning" parses; a null entry fails here with a
            // NullPointerException.
            result[i++] = ItemStatus.parse(item.trim());
        }
        return result;
    }

    public boolean isScheduled() {
        return this == WaitForLearning || this == Learning || this == Paused || this == Learned;
    }

    @Override
    public String getLabel() {
        return EnumLabels.labelOf(this);
    }
}
