package cz.mivonex.memo;

/**
 * Contract for objects that report a name through name().
 */
public interface Named {
  String name();
}
