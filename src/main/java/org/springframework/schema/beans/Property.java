/*
 * Property element of the beans schema: argument content inherited from ArgumentType plus a name,
 * converted to and from XML by the JiBX handlers registered under its class name.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class Property extends ArgumentType implements IUnmarshallable, IMarshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  /**
   * Null until it is set or read from XML; nothing here checks that it is present or non-empty.
   */
  public String name;

  public String getName() {
      return this.name;
  }


  public void setName(String newName) {
      this.name = newName;
  }

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Property";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.Property";
  }

  @Override
  public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
    marshallingContext.getMarshaller("org.springframework.schema.beans.Property").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
    // Hands this object to the unmarshaller and discards its return value, so only changes made to
    // this instance are kept.
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Property").unmarshal(this, unmarshallingContext);
  }
}
