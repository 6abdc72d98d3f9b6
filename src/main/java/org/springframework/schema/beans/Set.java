package org.springframework.schema.beans;

import cz.mivonex.memo.ContextException;
import cz.mivonex.memo.JiBXBindable;
import cz.mivonex.memo.Marshallable;
import cz.mivonex.memo.MarshallingContext2;
import cz.mivonex.memo.UnmarshallingContext2;

import java.io.IOException;

/**
 * Set variant of ListOrSetType; it shares the list storage, so duplicates are not removed here.
 */
public class Set extends ListOrSetType implements JiBXBindable, Marshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Set";
  }

  @Override
  public void marshal(MarshallingContext2 marshallingContext) throws ContextException, IOException {
    // The handler is found by the Set name, so it must match the binding factory's registration.
    marshallingContext.getMarshaller("org.springframework.schema.beans.Set").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(UnmarshallingContext2 unmarshallingContext) throws ContextException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Set").unmarshal(this, unmarshallingContext);
  }
}
