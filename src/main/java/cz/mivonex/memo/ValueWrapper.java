/*
 * Converter that always returns the same wrapped object after passing it and the provider to
 * ValueBinder.bind; valueCopy is the same reference, not a copy.
 */
package cz.mivonex.memo;

public final class ValueWrapper implements Converter {

  public final Object value;

  public ValueWrapper(Object value) {
    this.value = value;
  }

  public static Converter wrapValue(Object value) {
    return new ValueWrapper(value);
  }

  @Override
  public Object convert(ObjectProvider provider) {
    Object valueCopy = value;
    ValueBinder.bind(valueCopy, provider);
    return valueCopy;
  }
}
