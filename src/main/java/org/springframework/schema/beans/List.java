package org.springframework.schema.beans;

import cz.mivonex.memo.ContextException;
import cz.mivonex.memo.JiBXBindable;
import cz.mivonex.memo.Marshallable;
import cz.mivonex.memo.MarshallingContext2;
import cz.mivonex.memo.UnmarshallingContext2;

import java.io.IOException;

/**
 * List variant of ListOrSetType, delegating to the marshaller registered for this class name.
 */
public class List extends ListOrSetType implements JiBXBindable, Marshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.List";
  }

  @Override
  public void marshal(MarshallingContext2 marshallingContext) throws ContextException, IOException {
    // A subclass inherits this lookup by the List name unless it overrides the method.
    marshallingContext.getMarshaller("org.springframework.schema.beans.List").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(UnmarshallingContext2 unmarshallingContext) throws ContextException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.List").unmarshal(this, unmarshallingContext);
  }
}
