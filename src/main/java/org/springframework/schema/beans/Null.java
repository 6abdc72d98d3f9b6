package org.springframework.schema.beans;

import cz.mivonex.memo.ContextException;
import cz.mivonex.memo.JiBXBindable;
import cz.mivonex.memo.Marshallable;
import cz.mivonex.memo.MarshallingContext2;
import cz.mivonex.memo.UnmarshallingContext2;

import java.io.IOException;

/**
 * Carries no fields; its element's presence alone is the content, and binding goes through the
 * registered Null handler.
 */
public class Null implements JiBXBindable, Marshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Null";
  }

  @Override
  public void marshal(MarshallingContext2 marshallingContext) throws ContextException, IOException {
    // The name passed must equal the one the binding factory registers, or the lookup cannot find
    // a marshaller.
    marshallingContext.getMarshaller("org.springframework.schema.beans.Null").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(UnmarshallingContext2 unmarshallingContext) throws ContextException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Null").unmarshal(this, unmarshallingContext);
  }
}
