/*
 * Value element of the beans schema holding one text value. JiBX_bindingValue_access, which casts
 * its objects to this type, writes it as a value element in the beans namespace and reads it back,
 * creating a Value when given none.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class Value implements IUnmarshallable, IMarshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  /**
   * Null until it is set or read; the text is kept exactly as given.
   */
  public String value;

  public String getValue() {
      return this.value;
  }

  public void setValue(String newValue) {
      this.value = newValue;
  }

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Value";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.Value";
  }

  @Override
  public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
    marshallingContext.getMarshaller("org.springframework.schema.beans.Value").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
    // Passes this instance as the target, so a handler such as JiBX_bindingValue_access reuses it
    // instead of creating a new Value.
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Value").unmarshal(this, unmarshallingContext);
  }
}
