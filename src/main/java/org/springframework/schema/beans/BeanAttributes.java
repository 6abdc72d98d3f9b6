/*
 * Plain holder for a bean's string attributes and its abstract flag. Each value is read and
 * written through a getter and setter pair with no checks.
 */
package org.springframework.schema.beans;

public class BeanAttributes
{
  public String name;
  public String _Class;
  public String parent;
  /**
   * Boxed Boolean: it is null on a new instance, so an unset flag can be told apart from false.
   */
  public Boolean _abstract;
  public String scope;
  
  public Boolean getAbstract() {
    return _abstract;
  }
  
  public String getName() {
    return name;
  }
  
  public String getParent() {
    return parent;
  }
  
  public String getScope() {
    return scope;
  }
  
  public String get_Class() {
    return _Class;
  }
  
  public void setAbstract(Boolean _abstract) {
    this._abstract = _abstract;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setParent(String parent) {
    this.parent = parent;
  }
  
  public void setScope(String scope) {
    this.scope = scope;
  }

  public void set_Class(String _Class) {
    this._Class = _Class;
  }
  
  public final static String JiBX_bindingList =
    "|org.springframework.schema.beans.JiBX_bindingFactory|";
}
