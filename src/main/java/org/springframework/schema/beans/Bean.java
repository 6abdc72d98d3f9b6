/*
 * Describes one bean entry: its attributes and its nested elements sit in two separate holder
 * objects, and it inherits whatever IdentifiedType supplies. XML reading and writing go through
 * JiBX, with marshal and unmarshal delegating to the handler the context has registered under this
 * class's name.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class Bean extends IdentifiedType implements IUnmarshallable, IMarshallable
{
  /**
   * Both holders are null on a new Bean until they are assigned.
   */
  public BeanAttributes beanAttributes;
  public BeanElements beanElements;
  
  public BeanAttributes getBeanAttributes() {
    return beanAttributes;
  }
 
  public BeanElements getBeanElements() {
    return beanElements;
  }
  
  public void setBeanAttributes(BeanAttributes beanAttributes) {
    this.beanAttributes = beanAttributes;
  }
  
  public void setBeanElements(BeanElements beanElements) {
    this.beanElements = beanElements;
  }

  public final static String JiBX_bindingList =
    "|org.springframework.schema.beans.JiBX_bindingFactory|";
  
  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Bean";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.Bean";
  }
  
  @Override
  public void marshal(IMarshallingContext ctx) throws
   JiBXException {
    // The lookup key is the same name that JiBX_getName and JiBX_className return.
    ctx.getMarshaller("org.springframework.schema.beans.Bean")
     .marshal(this, ctx);
  }
  
  @Override
  public void unmarshal(IUnmarshallingContext ctx) throws
   JiBXException {
    ctx.getUnmarshaller("org.springframework.schema.beans.Bean")
     .unmarshal(this, ctx);
  }
}
