/*
 * Converts values to Float through a commons-beanutils NumberConverter with decimals allowed; the
 * second constructor also sets a default value.
 */
package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.NumberConverter;
public final class FloatParameter extends NumberConverter {

  public FloatParameter() {
    super(true);
  }

  @Override
  public Class getDefaultType() {
    return Float.class;
  }

  public FloatParameter(Object value) {
    super(true, value);
  }
}
