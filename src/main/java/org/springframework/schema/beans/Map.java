/*
 * Map element of the beans schema, carrying an optional description, its entries and a keyType
 * string. XML conversion goes through the JiBX handlers registered under the class name, while the
 * fields are read and written through plain getters and setters.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;
import java.util.ArrayList;

public class Map extends CollectionType implements IUnmarshallable, IMarshallable {
  public Description description;
  public java.util.List<Entry> entryList;
  public String keyType;
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  public Map(){
    // Only entryList gets a starting value; description and keyType stay null until they are set
    // or read from XML.
    this.entryList = new ArrayList<>();
  }

  public Description getDescription() {
      return this.description;
  }

  public java.util.List<Entry> getEntryList() {
      return this.entryList;
  }

  public String getKeyType() {
      return this.keyType;
  }

  public void setDescription(Description newDescription) {
      this.description = newDescription;
  }

  /**
   * Stores the given list itself, so later changes by the caller show through, and a null leaves
   * the map without an entry list.
   */
  public void setEntryList(java.util.List<Entry> newEntryList) {
      this.entryList = newEntryList;
  }

  public void setKeyType(String newKeyType) {
      this.keyType = newKeyType;
  }

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Map";
  }

  @Override
  public String JiBX_className() {
    return "org.springframework.schema.beans.Map";
  }

  @Override
  public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
    marshallingContext.getMarshaller("org.springframework.schema.beans.Map").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Map").unmarshal(this, unmarshallingContext);
  }
}
