/*
 * Records which of eight alternatives was chosen, tracking the choice in choiceSelect. Each setter
 * first claims its kind through setChoiceSelect and only then stores the object, so a rejected
 * call leaves every field untouched. The if methods read the selector, while the getters return
 * the fields without consulting it. Switching to a different kind needs clearChoiceSelect first.
 */
package org.springframework.schema.beans;

public class ArtefactContentChoice
{
  public Ref ref;
  public Value value;
  public Null _null;
  public Bean bean;
  public Array array;
  public List list;
  public Set set;
  public Map map;
  
  /**
   * -1 means no choice has been made yet; otherwise it holds one of the eight constants below.
   */
  public int choiceSelect = -1;
  public final static int REF_CHOICE = 0;
  public final static int VALUE_CHOICE = 1;
  public final static int NULL_CHOICE = 2;
  public final static int BEAN_CHOICE = 3;
  public final static int ARRAY_CHOICE = 4;
  public final static int LIST_CHOICE = 5;
  public final static int SET_CHOICE = 6;
  public final static int MAP_CHOICE = 7;
 
  /**
   * Repeating the same choice is allowed, so calling setRef twice just replaces the ref. Calling
   * setRef then setValue throws IllegalStateException, because 0 is already held and 1 differs.
   */
  private void setChoiceSelect(int choice) {
    if (choiceSelect == -1) {
      choiceSelect = choice;
    } else if (choiceSelect != choice) {
      throw new IllegalStateException("Need to call clearChoiceSelect() " +
       "before changing existing choice");
    }
  }
  
  /**
   * Resets only the selector. The previously stored field keeps its object, so after
   * clearChoiceSelect then setValue, getRef still returns the old ref.
   */
  public void clearChoiceSelect() {
    choiceSelect = -1;
  }

  public Array getArray() {
    return array;
  }
 
  public Bean getBean() {
    return bean;
  }
  
  public List getList() {
    return list;
  }
  
  public Map getMap() {
    return map;
  }
  
  public Null getNull() {
    return _null;
  }
  
  public Ref getRef() {
    return ref;
  }
  
  public Set getSet() {
    return set;
  }

  public Value getValue() {
    return value;
  }
 
  public boolean ifArray() {
    return choiceSelect == ARRAY_CHOICE;
  }
  
  public boolean ifBean() {
    return choiceSelect == BEAN_CHOICE;
  }
  
  public boolean ifList() {
    return choiceSelect == LIST_CHOICE;
  }
  
  public boolean ifMap() {
    return choiceSelect == MAP_CHOICE;
  }
  
  public boolean ifNull() {
    return choiceSelect == NULL_CHOICE;
  }
  
  public boolean ifRef() {
    return choiceSelect == REF_CHOICE;
  }
  
  public boolean ifSet() {
    return choiceSelect == SET_CHOICE;
  }
  
  public boolean ifValue() {
    return choiceSelect == VALUE_CHOICE;
  }
 
  public void setArray(Array array) {
    setChoiceSelect(ARRAY_CHOICE);
    this.array = array;
  }
  
  public void setBean(Bean bean) {
    setChoiceSelect(BEAN_CHOICE);
    this.bean = bean;
  }
  
  public void setList(List list) {
    setChoiceSelect(LIST_CHOICE);
    this.list = list;
  }
  
  public void setMap(Map map) {
    setChoiceSelect(MAP_CHOICE);
    this.map = map;
  }
  
  public void setNull(Null n) {
    setChoiceSelect(NULL_CHOICE);
    this._null = n;
  }
  
  public void setRef(Ref ref) {
    setChoiceSelect(REF_CHOICE);
    this.ref = ref;
  }
  
  public void setSet(Set set) {
    setChoiceSelect(SET_CHOICE);
    this.set = set;
  }

  public void setValue(Value value) {
    setChoiceSelect(VALUE_CHOICE);
    this.value = value;
  }
}
