package org.springframework.schema.beans;

import cz.mivonex.memo.ContextException;
import cz.mivonex.memo.JiBXBindable;
import cz.mivonex.memo.Marshallable;
import cz.mivonex.memo.MarshallingContext2;
import cz.mivonex.memo.UnmarshallingContext2;

import java.io.IOException;

/**
 * Binds a Key through the marshaller registered under its own class name in the binding factory.
 */
public class Key extends ArtefactContent implements JiBXBindable, Marshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Key";
  }

  @Override
  public void marshal(MarshallingContext2 marshallingContext) throws ContextException, IOException {
    // Lookup is by exact class name string, so renaming or moving the class needs the registration
    // name changed too.
    marshallingContext.getMarshaller("org.springframework.schema.beans.Key").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(UnmarshallingContext2 unmarshallingContext) throws ContextException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Key").unmarshal(this, unmarshallingContext);
  }
}
