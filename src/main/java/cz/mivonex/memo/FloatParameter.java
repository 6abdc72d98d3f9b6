package cz.mivonex.memo;

public final class FloatParameter extends TypedValue {

  public FloatParameter() {
    // Both constructors pass true to the base class.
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
