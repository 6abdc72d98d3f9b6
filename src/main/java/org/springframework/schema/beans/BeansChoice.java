/*
 * Wraps one entry of a Beans list: a bean (selector 1) or an import (selector 0), with -1 meaning
 * unset.
 */
package org.springframework.schema.beans;

public class BeansChoice
{
  public Bean bean;
  public Import _import;
  
  public int choiceListSelect = -1;
  public final static int IMPORT_CHOICE = 0;
  public final static int BEAN_CHOICE = 1;
  
  /**
   * Calling setBean then setImport throws IllegalStateException until clearChoiceListSelect is
   * called. That clear leaves the earlier bean in place, so getBean still returns it.
   */
  private void setChoiceListSelect(int choice) {
    if (choiceListSelect == -1) {
      choiceListSelect = choice;
    } else if (choiceListSelect != choice) {
      throw new IllegalStateException("Need to call clearChoiceListSelect() " +
       "before changing existing choice");
    }
  }
  
  public void clearChoiceListSelect() {
    choiceListSelect = -1;
  }

  public Bean getBean() {
    return bean;
  }
 
  public Import getImport() {
    return _import;
  }
  
  public boolean ifBean() {
    return choiceListSelect == BEAN_CHOICE;
  }
  
  public boolean ifImport() {
    return choiceListSelect == IMPORT_CHOICE;
  }
  
  public void setBean(Bean bean) {
    setChoiceListSelect(BEAN_CHOICE);
    this.bean = bean;
  }
  
  public void setImport(Import _import) {
    setChoiceListSelect(IMPORT_CHOICE);
    this._import = _import;
  }
}
