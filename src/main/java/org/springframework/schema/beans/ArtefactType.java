/*
 * Adds nothing to ArtefactContent beyond its own binding factory list.
 */
package org.springframework.schema.beans;

public class ArtefactType extends ArtefactContent
{
  public final static String JiBX_bindingList =
    "|org.springframework.schema.beans.JiBX_bindingFactory|";
}
