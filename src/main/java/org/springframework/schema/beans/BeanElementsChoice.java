/*
 * Holds either a constructor argument or a property, with choiceListSelect recording which one; -1
 * means neither has been set.
 */
package org.springframework.schema.beans;

public class BeanElementsChoice
{
  public ConstructorArg constructorArg;
  public Property property;
  
  public int choiceListSelect = -1;
  public final static int CONSTRUCTOR_ARG_CHOICE = 0;
  public final static int PROPERTY_CHOICE = 1;

  
  /**
   * Setting the same kind twice is fine. Calling setProperty after setConstructorArg throws
   * IllegalStateException, since 0 is held and 1 differs. The field stays unchanged because this
   * check runs before the assignment.
   */
  private void setChoiceListSelect(int choice) {
    if (choiceListSelect == -1) {
      choiceListSelect = choice;
    } else if (choiceListSelect != choice) {
      throw new IllegalStateException("Need to call clearChoiceListSelect() " +
       "before changing existing choice");
    }
  }
 
  /**
   * Clears only the selector, not the stored field.
   */
  public void clearChoiceListSelect() {
    choiceListSelect = -1;
  }

  public ConstructorArg getConstructorArg() {
    return constructorArg;
  }
 
  public Property getProperty() {
    return property;
  }
  
  public boolean ifConstructorArg() {
    return choiceListSelect == CONSTRUCTOR_ARG_CHOICE;
  }
  
  public boolean ifProperty() {
    return choiceListSelect == PROPERTY_CHOICE;
  }
 
  public void setConstructorArg(ConstructorArg constructorArg) {
    setChoiceListSelect(CONSTRUCTOR_ARG_CHOICE);
    this.constructorArg = constructorArg;
  }
  
  public void setProperty(Property property) {
    setChoiceListSelect(PROPERTY_CHOICE);
    this.property = property;
  }
}
