package org.springframework.schema.beans;

import cz.mivonex.memo.ContextException;
import cz.mivonex.memo.JiBXBindable;
import cz.mivonex.memo.Marshallable;
import cz.mivonex.memo.MarshallingContext2;
import cz.mivonex.memo.UnmarshallingContext2;

import java.io.IOException;

/**
 * Named property extending ArgumentType; only the name is held here, and binding uses the handler
 * registered for Property.
 */
public class Property extends ArgumentType implements JiBXBindable, Marshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  public String name;

  public String getName() {
      return this.name;
  }


  /**
   * No check on the name; null or empty values are stored as given.
   */
  public void setName(String newName) {
      this.name = newName;
  }

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Property";
  }

  @Override
  public void marshal(MarshallingContext2 marshallingContext) throws ContextException, IOException {
    // Lookup uses the fully qualified class name, which must stay in step with the binding
    // factory's registration.
    marshallingContext.getMarshaller("org.springframework.schema.beans.Property").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(UnmarshallingContext2 unmarshallingContext) throws ContextException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Property").unmarshal(this, unmarshallingContext);
  }
}
