package cz.mivonex.memo;

import java.util.Arrays;

public class ObjectComparisons {

  public ObjectComparisons() {
    // Every call throws, so no instance can exist; only the static methods are meant to be used.
    throw new UnsupportedOperationException("This class is not instantiable");
  }

  /**
   * Compare two objects according to equals method.
   *
   * @param obj1 First object to be compared.
   * @param obj2 Second object to be compared.
   * @return True if both objects are equal, otherwise return false.
   */
  public static boolean objectsEqual(Object obj1, Object obj2) {
    if (obj1 == null) {
      return (obj2 == null);
    }
    // Only obj1's equals is consulted, so an asymmetric equals gives order-dependent results.
    return obj1.equals(obj2);
  }

  /**
   * Compare two one-dimensional arrays.
   *
   * @param array1 First array to be compared.
   * @param array2 Second array to be compared.
   * @return True if both array are null or they have exactly the same size and same items at same
   *     position.
   */
  public static boolean arraysEqual(Object[] array1, Object[] array2) {
    if (array1 == null) {
      return (array2 == null);
    }
    // Elements are compared with equals, so nested arrays match only when they are the same
    // instance.
    return Arrays.equals(array1, array2);
  }

}
