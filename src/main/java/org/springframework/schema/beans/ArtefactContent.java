/*
 * Holds an optional description together with one ArtefactContentChoice that records which kind of
 * value the content carries. Both fields are public, so they may be set directly or through the
 * setters.
 */
package org.springframework.schema.beans;

public class ArtefactContent
{
  public Description description;
  public ArtefactContentChoice choice;
  
  public ArtefactContentChoice getChoice() {
    return choice;
  }
 
  public Description getDescription() {
    return description;
  }
  
  public void setChoice(ArtefactContentChoice choice) {
    this.choice = choice;
  }
  
  public void setDescription(Description description) {
    this.description = description;
  }

  public final static String JiBX_bindingList =
    "|org.springframework.schema.beans.JiBX_bindingFactory|";
}
