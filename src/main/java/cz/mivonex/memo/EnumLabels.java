/*
 * Labels enum constants by their declared name; the constructor throws, so no instance can be
 * made.
 */
package cz.mivonex.memo;

public class EnumLabels {

	public EnumLabels() {
		throw new UnsupportedOperationException("This class is not instantiable");
	}

	public static String labelOf(Enum<?> value) {
		return value.name();
	}
}
