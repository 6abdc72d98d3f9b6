/*
 * Shared base for list and set content, holding the ordered ArtefactContent children.
 */
package org.springframework.schema.beans;

import java.util.ArrayList;

public class ListOrSetType extends CollectionType {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";
  
  public java.util.List<ArtefactContent> artefactContentList;

  public ListOrSetType(){
	  // Starts with an empty list so reads and adds work before any data is loaded; only
	  // setArtefactContentList can make it null.
	  this.artefactContentList = new ArrayList<>();
  }

  public java.util.List<ArtefactContent> getArtefactContentList() {
      return this.artefactContentList;
  }



  public void setArtefactContentList(java.util.List<ArtefactContent> newArtefactContentList) {
      this.artefactContentList = newArtefactContentList;
  }
}
