/*
 * Ref element of the beans schema carrying a single bean string, read and written by the JiBX
 * handlers registered under its class name.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class Ref implements IUnmarshallable, IMarshallable {
  /**
   * Holds the referenced bean as text only; nothing here resolves or checks it, and it stays null
   * until set.
   */
  public String bean;
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  public String getBean() {
      return this.bean;
  }

  public void setBean(String newBean) {
      this.bean = newBean;
  }

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Ref";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.Ref";
  }

  @Override
  public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
    // Uses the class name as the lookup key, matching what JiBX_getName and JiBX_className return.
    marshallingContext.getMarshaller("org.springframework.schema.beans.Ref").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Ref").unmarshal(this, unmarshallingContext);
  }
}
