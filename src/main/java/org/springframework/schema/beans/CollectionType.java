/*
 * Carries one string, valueType, read and written through a plain getter and setter.
 */
package org.springframework.schema.beans;

public class CollectionType
{
  public String valueType;

  public String getValueType() {
    return valueType;
  }
  
  public void setValueType(String valueType) {
    this.valueType = valueType;
  }
  
  public final static String JiBX_bindingList =
    "|org.springframework.schema.beans.JiBX_bindingFactory|";
}
