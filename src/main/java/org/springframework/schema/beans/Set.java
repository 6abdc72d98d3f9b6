/*
 * Set element of the beans schema; like List, it keeps its entries in the inherited ordered list,
 * and nothing here removes duplicates.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class Set extends ListOrSetType implements IUnmarshallable, IMarshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Set";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.Set";
  }

  @Override
  public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
    // Looked up by this class's own name, so a Set is written by its own handler rather than the
    // one for List.
    marshallingContext.getMarshaller("org.springframework.schema.beans.Set").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Set").unmarshal(this, unmarshallingContext);
  }
}
