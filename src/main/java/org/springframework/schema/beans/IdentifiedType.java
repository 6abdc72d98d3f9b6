package org.springframework.schema.beans;

/**
 * Abstract base of elements carrying an optional id attribute.
 */
public abstract class IdentifiedType
{
  public String id;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * Names the JiBX binding factory that this class is bound through.
   */
  public final static String JiBX_bindingList =
    "|org.springframework.schema.beans.JiBX_bindingFactory|";
}
