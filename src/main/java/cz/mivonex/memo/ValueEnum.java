/*
 * Subclass of commons-lang Enum that gives each constant an int value. findByValue scans a class's
 * constants for a matching value. compareTo orders by value, and toString caches text built from
 * the short class name, the name and the value.
 */
package cz.mivonex.memo;

import org.apache.commons.lang.enums.Enum;
import java.util.List;

public abstract class ValueEnum extends Enum {

	/** For serialization. */
    public static final long serialVersionUID = -7129650521543789085L;

	public final int value;

    public ValueEnum(String name, int value) {
        super(name);
        this.value = value;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Enum findByValue(Class clazz, int argValue) {
	    if (clazz == null) {
		    // A null class is rejected before the lookup.
		    throw new IllegalArgumentException("The Enum Class must not be null");
	    }
	    // Returns the first constant in the list with the value, or null if none matches.
	    final List<? extends ValueEnum> enums = (List<? extends ValueEnum>) Enum.getEnumList(clazz);
	    for (final ValueEnum _enum : enums) {
		    if (_enum.getValue() == argValue) {
			    return _enum;
		    }
	    }
	    return null;
    } 

    @Override
	public int compareTo(Object other) {
        // Subtracts the values; for example, 3 compared with 7 gives -4.
        return value - ((ValueEnum) other).value;
    }

    public final int getValue() {
        return value;
    }
    
    @Override
	public String toString() {
        // Built once and cached in the inherited iToString. For example, constant RED with value 2
        // in class Color gives Color[RED=2].
        if (iToString == null) {
            String shortName = ClassHelper.getDottedShortClassName(getEnumClass());
            iToString = shortName + "[" + getName() + "=" + getValue() + "]";
        }
        return iToString;
    }
}
