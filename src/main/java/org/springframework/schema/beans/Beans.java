/*
 * Root of a bean definition document, keeping an optional description, an ordered list of bean or
 * import entries, nested Beans blocks and a profile string. Both lists start empty and their
 * getters hand back the live lists, so callers can fill them in place. XML reading and writing are
 * delegated through JiBX to the handler the context holds under this class's name.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;
import java.util.ArrayList;

public class Beans implements IUnmarshallable, IMarshallable
{
  public Description description;
  public java.util.List<BeansChoice> choiceList = new ArrayList<BeansChoice>();
  /**
   * Holds nested objects of this same type, so Beans blocks can contain further Beans blocks to
   * any depth.
   */
  public java.util.List<Beans> beanList = new ArrayList<Beans>();
  public String profile;
  
  public java.util.List<Beans> getBeanList() {
    return beanList;
  }

  public java.util.List<BeansChoice> getChoiceList() {
    return choiceList;
  }
 
  public Description getDescription() {
    return description;
  }
  
  public String getProfile() {
    return profile;
  }

  /**
   * Replaces the list outright; passing null leaves getBeanList returning null.
   */
  public void setBeanList(java.util.List<Beans> beanList) {
    this.beanList = beanList;
  }

  public void setChoiceList(java.util.List<BeansChoice> choiceList) {
    this.choiceList = choiceList;
  }
  
  public void setDescription(Description description) {
    this.description = description;
  }
  
  public void setProfile(String profile) {
    this.profile = profile;
  }

  public final static String JiBX_bindingList =
    "|org.springframework.schema.beans.JiBX_bindingFactory|";
  
  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Beans";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.Beans";
  }
  
  @Override
  public void marshal(IMarshallingContext ctx) throws
   JiBXException {
    ctx.getMarshaller("org.springframework.schema.beans.Beans")
     .marshal(this, ctx);
  }
  
  @Override
  public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
    ctx.getUnmarshaller("org.springframework.schema.beans.Beans")
     .unmarshal(this, ctx);
  }
}
