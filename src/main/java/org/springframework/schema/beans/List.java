/*
 * List element of the beans schema; its entries live in the artefactContentList inherited from
 * ListOrSetType, and reading and writing both go through the JiBX handlers registered under its
 * class name.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class List extends ListOrSetType implements IUnmarshallable, IMarshallable {
  /**
   * Names the binding factory whose mappings cover this class.
   */
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.List";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.List";
  }

  @Override
  public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
    marshallingContext.getMarshaller("org.springframework.schema.beans.List").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
    // Passes this instance to the unmarshaller and discards the returned object, so only changes
    // made to this instance take effect.
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.List").unmarshal(this, unmarshallingContext);
  }
}
