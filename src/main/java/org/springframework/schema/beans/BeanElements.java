/*
 * Groups a bean's description with its ordered constructor-arg and property entries.
 */
package org.springframework.schema.beans;

import java.util.ArrayList;

public class BeanElements
{
  /**
   * Starts as an empty list. The getter returns this same list, so adding to it changes this
   * object, and setChoiceList may replace it with null.
   */
  public java.util.List<BeanElementsChoice> choiceList =
    new ArrayList<BeanElementsChoice>();
  public Description description;

  public java.util.List<BeanElementsChoice> getChoiceList() {
    return choiceList;
  }

  public Description getDescription() {
    return description;
  }
  
  public void setChoiceList(java.util.List<BeanElementsChoice> choiceList) {
    this.choiceList = choiceList;
  }
  
  public void setDescription(Description description) {
    this.description = description;
  }

  public final static String JiBX_bindingList =
    "|org.springframework.schema.beans.JiBX_bindingFactory|";
}
