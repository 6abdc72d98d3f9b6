/*
 * Null element of the beans schema with no fields of its own, so all of its XML form comes from
 * the JiBX marshaller registered under its class name.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class Null implements IUnmarshallable, IMarshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Null";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.Null";
  }

  @Override
  public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
    // The lookup key must stay equal to the string JiBX_getName returns, since both identify the
    // same mapping.
    marshallingContext.getMarshaller("org.springframework.schema.beans.Null").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
    // Passes this instance and drops the returned object, so only changes to this instance remain.
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Null").unmarshal(this, unmarshallingContext);
  }
}
