package org.springframework.schema.beans;

/**
 * Shared base of constructor-arg and property: an optional value or ref attribute besides the
 * nested content of ArtefactType.
 */
public class ArgumentType extends ArtefactType
{
  /**
   * Either field may be null; nothing here enforces that exactly one of value and ref is set.
   */
  public String value;
  public String ref;

  public String getRef() {
    return ref;
  }

  public String getValue() {
    return value;
  }

  public void setRef(String ref) {
    this.ref = ref;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Names the binding factory through which JiBX handles this class.
   */
  public final static String JiBX_bindingList =
    "|org.springframework.schema.beans.JiBX_bindingFactory|";
}
