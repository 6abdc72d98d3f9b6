/*
 * Lets a ListOrSetType instance read and write itself as XML through JiBX. Both marshal and
 * unmarshal fetch the handler that the context has registered under this class's name, then pass
 * this object to it.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public
class Array extends ListOrSetType implements IUnmarshallable, IMarshallable
{
  /**
   * Pipe-delimited list naming the binding factory class that this type is bound through.
   */
  public final static String JiBX_bindingList =
    "|org.springframework.schema.beans.JiBX_bindingFactory|";
  
  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Array";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.Array";
  }
  
  @Override
  public void marshal(IMarshallingContext ctx) throws
   JiBXException {
    ctx.getMarshaller("org.springframework.schema.beans.Array").
     marshal(this, ctx);
  }
  
  @Override
  public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
    ctx.getUnmarshaller("org.springframework.schema.beans.Array")
     .unmarshal(this, ctx);
  }
}
