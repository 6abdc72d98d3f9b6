package cz.mivonex.memo;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Array utility methods.
 */
public final class StringArrays {

  /**
   * Converter of elements to string.
   *
   */
  public interface StringConverter<T> {
    /**
     * <p>
     * Converts element to string.
     * </p>
     *
     * @param element Element to convert.
     * @return String converted string.
     *
     */
    String toString(T element);
  }

  /**
   * Formats elements into array of strings. Elements are converted to string by their toString
   * methods.
   *
   * @param elements Elements to convert.
   * @param header First element of target array, left out when null.
   * @return Array with elements converted to string.
   */
  public static <T> String[] toStringArray(Collection<T> elements, String header) {
    return toStringArray(elements, new DefaultStringConverter(), header);
  }

  /**
   * Formats elements into array of strings. Elements are converted to string by their toString
   * methods.
   *
   * @param elements Elements to convert.
   * @param header First element of target array, left out when null.
   * @return Array with elements converted to string.
   */
  public static <T> String[] toStringArray(T[] elements, String header) {
    // Arrays.asList wraps the array as a fixed-size list view without copying it.
    return toStringArray(Arrays.asList(elements), header);
  }

  /**
   * Formats elements into array of strings. Elements are converted to string by their toString
   * methods.
   *
   * @param elements Elements to convert.
   * @return Array with elements converted to string.
   */
  public static <T> String[] format(T[] elements) {
    // The String cast selects the header overload; an untyped null would be ambiguous with the
    // converter overload.
    return toStringArray(elements, (String) null);
  }

  /**
   * Formats elements into array of strings. Elements are converted to string through string
   * converter interface.
   *
   * @param elements Elements to convert.
   * @param converter Converter to use.
   * @return Array with elements converted to string.
   */
  public static <T> String[] toStringArray(T[] elements, StringConverter<T> converter) {
    return toStringArray(elements, converter, null);
  }

  /**
   * Formats elements into array of strings. Elements are converted to string by their toString
   * methods.
   *
   * @param elements Elements to convert.
   * @return Array with elements converted to string.
   */
  public static <T> String[] format(Collection<T> elements) {
    // The String cast selects the header overload for the same reason as the array variant.
    return toStringArray(elements, (String) null);
  }

  /**
   * Formats elements into array of strings. Elements are converted to string through string
   * converter interface.
   *
   * @param elements Elements to convert.
   * @param converter Converter to use.
   * @return Array with elements converted to string.
   */
  public static <T> String[] toStringArray(Collection<T> elements, StringConverter<T> converter) {
    return toStringArray(elements, converter, null);
  }

  /**
   * Formats elements into array of strings. Elements are converted to string through string
   * converter interface.
   *
   * @param elements Elements to convert.
   * @param converter Converter to use.
   * @param header First element of target array, left out when null.
   * @return Array with elements converted to string.
   */
  public static <T> String[] toStringArray(T[] elements, StringConverter<T> converter, String header) {
    return toStringArray(Arrays.asList(elements), converter, header);
  }

  /**
   * Formats elements into array of strings. Elements are converted to string through string
   * converter interface.
   *
   * @param elements Elements to convert.
   * @param converter Converter to use.
   * @param header First element of target array, left out when null.
   * @return Array with elements converted to string, null when elements are null.
   */
  public static <T> String[] toStringArray(Collection<T> elements, StringConverter<T> converter, String header) {
    if (elements == null) return null;

    // A header adds one slot at index 0. For example, three elements plus a header give length 4,
    // with elements at indexes 1 to 3.
    final String[] result = new String[header != null ? elements.size() + 1 : elements.size()];
    int index = 0;

    // Only null leaves the header out; any other string takes index 0.
    if (header != null) result[index++] = header;

    Iterator<T> iterator = elements.iterator();
    // Null elements go to the converter unchanged, and whatever it returns is stored as is.
    while (iterator.hasNext())
      result[index++] = converter.toString(iterator.next());

    return result;
  }
}
