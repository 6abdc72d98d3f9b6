/*
 * Key content for the beans schema whose XML reading and writing are done by the JiBX marshaller
 * and unmarshaller registered under its class name; the object itself only hands itself to them.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class Key extends ArtefactContent implements IUnmarshallable, IMarshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Key";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.Key";
  }

  @Override
  public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
    // Looks up the marshaller by the same string JiBX_getName returns, so renaming the class means
    // changing every copy of that string together.
    marshallingContext.getMarshaller("org.springframework.schema.beans.Key").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Key").unmarshal(this, unmarshallingContext);
  }
}
